#!/usr/bin/env bash
# Build step run by Maven at generate-sources (maven-antrun-plugin), from the project's root.
# 1. unzips each AAR that maven-dependency-plugin copied to target/aar (target/aar-test for the tests)
#    and puts the classes of its classes.jar and libs/*.jar on the class path (target/classes, target/test-classes);
# 2. runs Debian's aapt over src/main/res and every AAR's res: R for the app and for each library package,
#    and target/resources.ap_, the compiled resources that Robolectric loads;
# 3. tells Robolectric where they are (com/android/tools/test_config.properties).
set -euo pipefail
target=target
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [[ -f $framework ]] ||
  { echo "aapt or $framework missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }

unpack() { # $1: folder of AAR folders, $2: class folder
  mkdir -p "$2"
  local classes; classes=$(cd "$2" && pwd)
  for aar in "$PWD/$1"/*/*.aar; do
    [[ -e $aar ]] || continue
    local dir=${aar%.aar}
    [[ -f $dir.unpacked ]] && continue
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [[ -f $jar ]]; then (cd "$classes" && jar xf "$jar"); fi
    done
    rm -f "$classes/META-INF/MANIFEST.MF"
    touch "$dir.unpacked"
  done
}
unpack $target/aar $target/classes
unpack $target/aar-test $target/test-classes

res_args=() packages=(com.mgmi)
for dir in $target/aar/*/*/; do
  dir=${dir%/}
  [[ -f $dir/AndroidManifest.xml ]] || continue
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  if [[ -d $dir/res ]]; then
    # aapt 1 does not know <id name="x"/> in values files
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res_args+=(-S "$dir/res")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | grep . | sort -u | paste -sd:)
assets=()
[[ -d src/main/assets ]] && assets=(-A src/main/assets)
mkdir -p $target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  "${assets[@]}" -I $framework -J $target/generated-sources/r --extra-packages "$extra" -F $target/resources.ap_

config=$target/test-classes/com/android/tools
mkdir -p $config
cat > $config/test_config.properties <<EOF
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/$target/resources.ap_
android_custom_package=com.dorronex.xbldhw
EOF
