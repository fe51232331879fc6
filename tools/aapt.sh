#!/bin/bash
# Compiles src/main/res + every AAR's res/ with Debian's aapt v1 (run by Maven at generate-sources).
# Outputs: target/generated-sources/aapt (R.java for the app and each library package),
#          target/aapt/app.ap_ (resources.arsc + compiled XML), target/aapt/assets,
#          target/aapt/test-config/com/android/tools/test_config.properties (read by Robolectric).
set -euo pipefail
cd "$(dirname "$0")/.."
APP_PKG=${APP_PKG:-com.lantevex.yassirfoodclient}
FW=/usr/share/android-framework-res/framework-res.apk
OUT=target/aapt; GEN=target/generated-sources/aapt
# after `mvn clean` the unpacked AARs are gone but the lock is still installed: redo the prep
[ -f target/aar/aars.txt ] || tools/aar-prep.sh
if [ "$(cat pom.xml managed.txt | sha256sum)" != "$(cat target/aar/inputs.sha 2>/dev/null)" ]; then
  echo "aapt.sh: pom.xml or managed.txt changed since tools/aar-prep.sh ran: run ./build.sh" >&2; exit 1
fi
rm -rf "$OUT" "$GEN"; mkdir -p "$OUT/assets" "$GEN" "$OUT/test-config/com/android/tools"

args=(-S src/main/res); : > "$OUT/lib-r.txt"
[ -d src/main/assets ] && cp -r src/main/assets/. "$OUT/assets/"
while read -r gav scope pkg dir; do
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  [ -d "$dir/assets" ] && cp -rn "$dir/assets/." "$OUT/assets/"
  if [ -s "$dir/R.txt" ] && [ "$pkg" != - ] && [ "$pkg" != "$APP_PKG" ]; then echo "$pkg $dir/R.txt" >> "$OUT/lib-r.txt"; fi
done < target/aar/aars.txt

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${args[@]}" -I "$FW" \
  -A "$OUT/assets" -J "$GEN" -F "$OUT/app.ap_" \
  --custom-package "$APP_PKG" --output-text-symbols "$OUT"
# the app's other R packages share the app's own table (com.melrivo.*.R, com.blongho.country_data.R, and
# com.google.android.libraries.places.R of the Places stand-in)
for pkg in com.melrivo.android.chat com.melrivo.payment com.melrivo.express_cart com.blongho.country_data com.google.android.libraries.places; do
  echo "$pkg $OUT/R.txt" >> "$OUT/lib-r.txt"
done
# one small R class per library package, ids taken from the app's table (AGP-style)
java tools/RGen.java "$OUT/R.txt" "$GEN" < "$OUT/lib-r.txt"

B=$(pwd)
cat > "$OUT/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_assets=$B/$OUT/assets
android_resource_apk=$B/$OUT/app.ap_
android_custom_package=$APP_PKG
PROPS
echo "aapt.sh: $(( ${#args[@]} / 2 )) res dirs -> $OUT/app.ap_"
