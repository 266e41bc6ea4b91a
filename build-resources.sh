#!/usr/bin/env bash
# Does what the Android tools would at build time: unpacks the AARs, makes the bundled database
# from its SQL, and runs aapt for R and the resource package that Robolectric reads.
set -euo pipefail
t=target
rm -rf $t/aar-res $t/assets
mkdir -p $t/aar-res $t/classes $t/generated-sources/r $t/assets/databases $t/test-classes/com/android/tools $t/tmp
sqlite3 $t/assets/databases/database.db < src/main/db/database.sql
res=(-S src/main/res)
pkgs=()
for aar in $t/aars/*.aar; do
  d=$t/aar-res/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d $t/classes -x 'META-INF/*'; fi
  done
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A $t/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > $t/test-classes/com/android/tools/test_config.properties <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.solvitec.android.kolkatatransport
EOT
