#!/usr/bin/env bash
# Links src/main/res with the resources of every AAR (unpacked by build/aars.sh) through Debian's
# aapt (v1): writes target/app.ap_ (what Robolectric loads) and an R.java for each library package.
# The app's own R stays the committed one; res/values/public.xml keeps its ids.
set -euo pipefail
target=$1
gen=$target/generated-sources/r
res=$target/aar-res
rm -rf "$gen" "$res"
mkdir -p "$gen" "$res"
overlays=()
packages=()
for file in "$target"/aar/*.aar; do
  name=$(basename "$file" .aar)
  dir=$target/aar/$name
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    cp -r "$dir/res" "$res/$name"
    # aapt v1 does not know the short <id name="x"/> form.
    { grep -rlZ '<id name=' "$res/$name" || true; } | xargs -0 -r sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g'
    overlays+=(-S "$res/$name")
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M src/main/AndroidManifest.xml -S src/main/res "${overlays[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/app.ap_"
rm -f "$gen/com/pelvitix/live2d/wallpaper/R.java"
