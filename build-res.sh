#!/bin/bash
# Puts the AARs' classes on the class path and makes R and target/resources.ap_ with Debian's aapt.
# Run by Maven at generate-sources, after the AARs are copied to target/aar.
set -e
cd "$(dirname "$0")"
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
t=target
mkdir -p $t/classes $t/generated-sources/r
res=()
for aar in $t/aar/*.aar; do
    d=${aar%.aar}
    if [ ! -d "$d" ]; then
        mkdir -p "$d"
        unzip -qo "$aar" -d "$d"
        # exit 11: a jar with nothing but META-INF
        [ -f "$d/classes.jar" ] && { unzip -qo "$d/classes.jar" -d $t/classes -x 'META-INF/*' || [ $? = 11 ]; }
    fi
    [ -d "$d/res" ] && res+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I "$framework" -J $t/generated-sources/r -F $t/resources.ap_ \
    --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout:android.support.v7.recyclerview:android.support.mediacompat
# The first commit holds the Manifest class aapt would make again.
rm -f $t/generated-sources/r/com/at/textileduniya/Manifest.java
