#!/usr/bin/env bash
# Unzips the AARs (classes.jar to the app's classpath, res/ to aapt), then makes R.java (app + every library package)
# and resources.ap_ with Debian's aapt from src/main/res and the AARs' res. Library res gets three textual fixes for
# aapt-1 (aapt2-only syntax).
set -euo pipefail
target=$(cd "$1" && pwd); framework=$2
top=$(cd "$(dirname "$0")/.." && pwd)
out=$top/target; gen=$out/generated-sources/r
mkdir -p "$target/aar" "$gen"
args=(); pkgs=()
for file in "$target"/aar-files/*.aar; do
  name=$(basename "$file" .aar); dir=$target/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"; (cd "$dir" && unzip -q -o "$file")
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' \
        -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
        -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' {} +
      find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    fi
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${args[@]}" \
  -I "$framework" -J "$gen" --extra-packages "$extra" -F "$out/resources.ap_"
