#!/bin/bash
# Makes R.java and the resource apk with Debian's aapt, and puts every AAR's classes.jar on the
# class path (main AARs through target/aar-classes into target/classes, Robolectric's test AARs in
# target/aar-test-classes).
set -e
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/generated-sources/r $T/classes $T/aar-classes $T/aar-test-classes $T/test-classes/com/android/tools
res_args=()
packages=()
for aar in $T/aars/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    case "$(basename "$dir")" in
      monitor-*|espresso-*) out=$T/aar-test-classes ;;
      *) out=$T/aar-classes ;;
    esac
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out"
  fi
  # support-compat's attributes repeat androidx.core's in other formats, and the process button
  # needs only its classes (ViewCompat): its resources stay out.
  case "$(basename "$dir")" in support-compat-*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
cp -r $T/aar-classes/. $T/classes/
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res \
  -A src/main/assets -I $FRAMEWORK --auto-add-overlay --extra-packages "$extra" "${res_args[@]}" \
  -F $T/app.ap_
B=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$B/$T/app.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_assets=$B/src/main/assets
android_custom_package=com.solmetia.photogallery
PROPS
