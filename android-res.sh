#!/bin/bash
# Gradle-less Android resource step, run by Maven (exec-maven-plugin) in generate-sources,
# after maven-dependency-plugin has copied every AAR (the app's and Robolectric's) to target/aars/.
#  1. unzips each AAR into target/aar/<artifact>-<version>/ and its classes.jar into target/classes
#     (so the library classes are on the compile and test class path)
#  2. pins the ids of the hand-given R.java files (src/main/java/**/R.java) with a generated
#     res/values/public.xml, for the resources that exist (aapt v1 rejects undefined public symbols)
#  3. runs Debian's aapt (v1) over src/main/res + every AAR's res -> target/resources.ap_ and
#     R.java for the app and every AAR package; drops the R classes the given R.java files provide
#  4. writes Robolectric's com/android/tools/test_config.properties (binary resources)
# Needs: apt-get install aapt android-framework-res
set -euo pipefail
cd "$(dirname "$0")"
B=$PWD/target
FW=/usr/share/android-framework-res/framework-res.apk
GEN=$B/generated-sources/r
rm -rf "$GEN" "$B/pins" "$B/aar"
mkdir -p "$GEN" "$B/pins/values" "$B/aar" "$B/classes" "$B/test-classes/com/android/tools"
for f in "$B"/aars/*.aar; do unzip -qo "$f" -d "$B/aar/$(basename "$f" .aar)"; done
# aapt2-era res that aapt v1 rejects: <id name=".."/>, a format= on an android: attr in a styleable,
# a percentage <dimen>, and "@id/x" used in a layout above the "@+id/x" that declares it
sed -i -e 's/<id name=/<item type="id" name=/g' \
       -e 's|<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>|<item name="\1" type="dimen" format="fraction">\2</item>|g' \
       -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
       -e 's/<attr name="\(android:[^"]*\)" format="[^"]*"/<attr name="\1"/g' "$B"/aar/*/res/values*/*.xml
sed -i 's/"@id\//"@+id\//g' "$B"/aar/*/res/layout*/*.xml
rm -rf "$B"/aar/*/res/*-v3[0-9]*   # API 30+ variants need a newer framework-res than Debian's (API 29)

RES=(-S src/main/res)
PKGS=
for d in "$B"/aar/*/; do
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$B/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$B/classes"; done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    RES+=(-S "$d/res")
    PKGS+=:$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  fi
done

AAPT=(aapt package -f --auto-add-overlay --no-version-vectors -I "$FW" -M src/main/AndroidManifest.xml)
[ -d src/main/assets ] && AAPT+=(-A src/main/assets)

# Pass 1: which resources exist (real names, e.g. style "AppTheme.NoActionBar" for R.style.AppTheme_NoActionBar)
"${AAPT[@]}" "${RES[@]}" -F "$B/pass1.ap_"
aapt dump resources "$B/pass1.ap_" \
  | sed -n 's/^ *spec resource 0x[0-9a-f]* [^:]*:\([a-z]*\)\/\([^:]*\):.*/\1 \2/p' > "$B/defined.txt"

# public.xml: every "public static int NAME = ID;" of the given R.java files whose resource exists.
# Not attr: aapt v1 aborts ("First type is not attr!") unless attr is type 0x01.
GIVEN=$(cd src/main/java && find . -name R.java)
{ echo '<resources>'
  (cd src/main/java && awk '
    FNR==NR { k=$2; gsub(/[.:-]/, "_", k); real[$1 " " k]=$2; next }
    /static final class/ { t=$5 }
    t != "styleable" && t != "attr" && $1=="public" && $2=="static" && $3=="int" && $5=="=" {
      v=$6; sub(/;.*/, "", v); k=t " " $4
      if (!(k in real) || seen[k]++) next
      if (t == "id") printf "  <item type=\"id\" name=\"%s\"/>\n", real[k]   # ids from @+id come too late for <public>
      printf "  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", t, real[k], v
    }' "$B/defined.txt" $GIVEN)
  echo '</resources>'; } > "$B/pins/values/public.xml"

# Pass 2: the real resource table + R.java for the app and every AAR package
"${AAPT[@]}" -S "$B/pins" "${RES[@]}" --non-constant-id --extra-packages "${PKGS#:}" -m -J "$GEN" -F "$B/resources.ap_"
for f in $GIVEN; do rm -f "$GEN/$f"; done

PKG=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
cat > "$B/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_custom_package=$PKG
EOF
echo "android-res.sh: $(grep -c '<public ' "$B/pins/values/public.xml") ids pinned, $(echo "${RES[@]}" | grep -o -- '-S' | wc -l) res dirs"
