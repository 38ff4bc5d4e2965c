#!/usr/bin/env bash
# Runs in Maven's generate-sources phase. Unpacks the AARs that Maven copied to target/aars and puts
# their classes into target/classes (Maven puts no AAR on a class path); makes the R classes and the
# resource apk with Debian's aapt; tells Robolectric where they are; writes the hosts file that
# points the app's server names at this machine.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res=() pkgs=()
for a in "$T"/aars/*.aar; do
  d=$T/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$T/classes"; fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.apk"
{
  echo "android_merged_manifest=$PWD/src/main/AndroidManifest.xml"
  echo "android_resource_apk=$T/resources.apk"
  echo "android_custom_package=com.jalroza.sple_learning"
  [ -d src/main/assets ] && echo "android_merged_assets=$PWD/src/main/assets"
} > "$T/test-classes/com/android/tools/test_config.properties"
echo "127.0.0.1 api.example learning.example portal.example jsonblob.com localhost" > "$T/hosts"
# Self-signed certificate for jsonblob.com, served by stubs/.../StubServer on 443 and trusted by the test JVM
# (the same p12 is its trust store).
K=$T/stub-keystore.p12
if [ ! -f "$K" ]; then
  keytool -genkeypair -keystore "$K" -storetype PKCS12 -storepass changeit -keypass changeit -alias jsonblob \
    -keyalg RSA -keysize 2048 -validity 3650 -dname CN=jsonblob.com -ext SAN=dns:jsonblob.com
  keytool -exportcert -keystore "$K" -storepass changeit -alias jsonblob |
    keytool -importcert -noprompt -keystore "$K" -storepass changeit -alias jsonblob-trust
fi
