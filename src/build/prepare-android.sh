#!/bin/sh
# Called by Maven (exec-maven-plugin, phase generate-sources) after
# dependency:copy-dependencies has copied every AAR to target/aar/<scope>/.
#  1. unpack each AAR to target/aar/x/<name>/
#  2. unzip its classes.jar and libs/*.jar into target/classes (test-scope AARs:
#     target/test-classes), so javac and surefire see them with no class path tricks
#  3. aapt: R.java for the app (target/generated-sources/r), small R classes for
#     every AAR package with resources, and the resources APK Robolectric loads
#     (target/robolectric/resources.ap_). Needs Debian's aapt and unzip.
set -e
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
T=target
mkdir -p $T/aar/x $T/classes $T/test-classes $T/generated-sources/r $T/robolectric
for scope in compile runtime provided system test; do
  [ -d $T/aar/$scope ] || continue
  case $scope in test) dest=$T/test-classes ;; *) dest=$T/classes ;; esac
  for aar in $T/aar/$scope/*.aar; do
    d=$T/aar/x/$(basename "$aar" .aar)
    if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
      rm -rf "$d"; mkdir -p "$d"
      unzip -q -o "$aar" -d "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qq -o "$j" -d "$dest"
      done
      # aapt 1 fix-ups in values: <id name="x"/> -> <item type="id" name="x"/>; no format=
      # on <attr name="android:x"/> inside a styleable ("already defined"); a percent
      # <dimen> ("Fraction types not allowed") -> <item type="dimen" format="fraction">;
      # Debian's framework-res.apk (API 29) has no android:lStar (API 31) and none of the
      # resources of API 30+: drop their uses and the -v30+ resource folders
      [ -d "$d/res" ] && find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)' -exec rm -rf {} +
      for v in "$d"/res/values*/*.xml; do
        [ -f "$v" ] && sed -i -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
          -e 's#<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
          -e '/<attr name="android:lStar"/d' -e '/<item name="android:lStar">/d' "$v"
      done
      # aapt 1 has no <macro> (material 1.8+): substitute each @macro/name by its value
      if grep -qs '<macro ' "$d/res/values/values.xml"; then
        sed -n 's#^[[:space:]]*<macro name="\([^"]*\)">\([^<]*\)</macro>.*#s|@macro/\1\\([<"]\\)|\2\\1|g#p' \
          "$d/res/values/values.xml" > "$d/macros.sed"
        sed -i '/<macro /d' "$d/res/values/values.xml"
        find "$d/res" -name '*.xml' -exec sed -i -f "$d/macros.sed" {} +
      fi
      # aapt 1 wants @+id/ for an id first used before the view that declares it
      for l in "$d"/res/layout*/*.xml; do
        [ -f "$l" ] && sed -i 's#="@id/#="@+id/#g' "$l"
      done
      echo "$scope" > "$d/.done"
    fi
  done
done
S=""; PKGS=""
for d in $T/aar/x/*/; do
  grep -q test "$d.done" && continue
  [ -d "${d}res" ] && S="$S -S ${d}res"
  if [ -s "${d}R.txt" ]; then
    p=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -n 1)
    [ -n "$p" ] && PKGS="$PKGS${PKGS:+:}$p"
  fi
done
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res $S -I "$FW" \
  -J $T/generated-sources/r -F $T/robolectric/resources.ap_
# One R with every id (the app's). Each library package gets a small R whose nested
# classes extend the app's: the JVM finds a static field in a superclass, so the
# libraries' compiled R.attr.x etc. resolve (aapt --extra-packages would copy the
# whole table into every package: 80 MB of source here).
APP_PKG=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -n 1)
APP_R=$T/generated-sources/r/$(echo "$APP_PKG" | tr . /)/R.java
sed -i 's/public static final class /public static class /' "$APP_R"
# androidx-core reads android:lStar (dropped above) through its own styleable index: let it read
# the library's lStar attribute of the same styleable instead
sed -i 's/^\( *\)public static final int ColorStateListItem_lStar = \([0-9]*\);/&\n\1public static final int ColorStateListItem_android_lStar = \2;/' "$APP_R"
TYPES=$(sed -n 's/.*public static class \([a-z_]*\) {.*/\1/p' "$APP_R")
for p in $(echo "$PKGS" | tr : ' '); do
  [ "$p" = "$APP_PKG" ] && continue
  f=$T/generated-sources/r/$(echo "$p" | tr . /)/R.java
  mkdir -p "$(dirname "$f")"
  { echo "package $p;"; echo "public final class R {"
    for t in $TYPES; do echo "  public static final class $t extends $APP_PKG.R.$t { }"; done
    echo "}"; } > "$f"
done
