#!/bin/bash
# Unpacks the AARs into target/classes and packs the resources with aapt.
set -e
cd target
mkdir -p classes gen
res=
for a in aar/*.aar; do
    d=${a%.aar}
    unzip -qo $a -d $d
    unzip -qo $d/classes.jar -d classes
    [ -d $d/res ] && res="$res -S $d/res"
done
aapt package -f -m -M ../src/main/AndroidManifest.xml -S ../src/main/res $res --auto-add-overlay \
    -I $1 -F resources.ap_ -J gen --custom-package androidx.core --extra-packages androidx.swiperefreshlayout
javac -d classes -cp $1 gen/androidx/*/R.java
