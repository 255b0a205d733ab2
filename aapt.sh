#!/usr/bin/env bash
# Unpacks the AAR dependencies, puts their classes beside ours and builds R and the resource table with aapt.
# Their META-INF/services files are merged, as an APK build does (the Sensors SDK finds its modules by them).
# R is made for the app package and, with --extra-packages, for every package whose sources import an R
# and for each AAR that carries resources.
set -euo pipefail
cd "$(dirname "$0")"
t=target; x=$t/aar/x; mkdir -p $x $t/classes $t/generated-sources/r $t/generated-test-resources/com/android/tools
rm -rf $t/classes/META-INF/services
S=(); P=(happy.cat.healthyexercisewalknext vip.qqf.common_library host.app.core app.main.component app.qfq.host
  core.main.app qfq.app.core app.web.sdk app.sdk.main ran1.iq0.gqhwkfapdgi app.main.client app.sdk.core com.kwad.sdk)
for f in $t/aar/*.aar; do
  d=$x/$(basename "$f" .aar); rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $t/classes -x 'META-INF/*'
  for s in $(unzip -Z1 "$d/classes.jar" 'META-INF/services/*' 2>/dev/null); do
    mkdir -p $t/classes/META-INF/services; { unzip -p "$d/classes.jar" "$s"; echo; } >> $t/classes/$s; done
  for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -q -o "$j" -d $t/classes -x 'META-INF/*'; done
  if [ -d "$d/res" ]; then
    [ -d "$d/res/values" ] && sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' "$d"/res/values/*.xml
    S+=(-S "$d/res"); P+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
  fi
done
for f in $t/aar-test/*.aar; do [ -e "$f" ] && unzip -q -o -j "$f" classes.jar -d $x && unzip -q -o $x/classes.jar -d $t/test-classes -x 'META-INF/*'; rm -f $x/classes.jar; done
extra=$(IFS=:; echo "${P[*]}")
A=(); [ -d src/main/assets ] && A=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
  "${A[@]}" -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "$extra"
mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=vip.qqf.walk
P
