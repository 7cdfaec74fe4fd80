#!/bin/bash
# Unpacks each AAR that Maven copied, puts its classes on the output folder, and links its resources
# with the app's own through Debian's aapt (v1), which writes one R class per package.
# Arguments: aar folder, output classes folder, generated-sources folder, framework-res.apk, R packages.
set -e
aars=$1 classes=$2 gen=$3 framework=$4 pkgs=$5 libs=()
for f in "$aars"/*.aar; do
    d=${f%.aar}
    if [ ! -d "$d" ]; then
        unzip -qo "$f" -d "$d"
        unzip -qo "$d/classes.jar" -x 'META-INF/*.version' -d "$classes"
        # aapt v1 knows <item type="id"> only, not the newer <id> tag.
        [ -d "$d/res/values" ] && sed -i 's/<id name=/<item type="id" name=/g' "$d"/res/values/*.xml
    fi
    if [ -d "$d/res" ]; then
        libs+=(-S "$d/res")
        pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
    fi
done
mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${libs[@]}" \
    -I "$framework" -J "$gen" --extra-packages "$pkgs" -F "$(dirname "$gen")/../resources.ap_"
