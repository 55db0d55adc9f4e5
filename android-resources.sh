#!/usr/bin/env bash
# Run by Maven (generate-sources) with java.home as $1. Unpacks the AARs copied to target/aars,
# puts their classes into target/classes, makes R and target/resources.ap_ with Debian's aapt,
# and makes the stand-in server's certificate (stubs/server) when it is missing.
set -euo pipefail
cd "$(dirname "$0")"
rm -rf target/aar
mkdir -p target/aar target/classes target/generated-sources/r
res=()
packages=()
for aar in target/aars/*.aar; do
    dir=target/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qqo "$jar" -d target/classes -x 'META-INF/*'; fi
    done
    if [ -d "$dir/res" ]; then
        # aapt1 does not know the <id name=".."/> tag.
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        res+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
    -F target/resources.ap_ --extra-packages "$(IFS=:; echo "${packages[*]}")"

if [ ! -f target/stub-server.p12 ]; then
    "$1/bin/keytool" -genkeypair -alias stub-server -keyalg RSA -storetype PKCS12 \
        -keystore target/stub-server.p12 -storepass stubserver -dname CN=stub-server -validity 3650 \
        -ext SAN=dns:localhost,dns:www.themoviedb.org,dns:api.themoviedb.org,dns:image.tmdb.org,dns:script.googleusercontent.com
fi
