#!/usr/bin/env bash
# Unpacks the AAR dependencies into the class path and builds R classes and the resource package
# (target/resources.ap_) with Debian's aapt. Called by Maven in generate-sources; $1 is the build folder.
set -euo pipefail
out=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] ||
  { echo "need: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }

res=(-S src/main/res)
pkgs=com.zaldevex.libbase
rm -rf "$out/generated-sources/r"
mkdir -p "$out/classes" "$out/generated-sources/r"
for aar in "$out"/aars/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out/classes"
  done
  # AndroidX 1.0.0 is support 28.0.0 renamed: its res/ only clashes with the support res; utilcode's
  # res/ needs that AppCompat theme, so only its toast view (layout, drawable) is taken. Their R
  # classes are still made from the rest.
  [ -d "$dir/res" ] && [[ $(basename "$dir") != androidx.* && $(basename "$dir") != com.blankj.* ]] && res+=(-S "$dir/res")
  [[ $(basename "$dir") == com.blankj.* ]] && mkdir -p "$dir/views" && cp -r "$dir/res/layout" "$dir/res/drawable" "$dir/views/" && res+=(-S "$dir/views")
  [ -f "$dir/R.txt" ] && [ ! -s "$dir/R.txt" ] && continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  # the databinding library's R is in the tree with its own fixed ids
  [ -n "$pkg" ] && [ "$pkg" != com.android.databinding.library ] && pkgs=$pkgs:$pkg
done
rm -rf "$out/classes/META-INF/versions"

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  "${res[@]}" -A src/main/assets \
  --extra-packages "$pkgs" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
