#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied, puts their classes into
# target/classes (test-only AARs into target/test-classes), then runs aapt to make
# R.java (app package + extra packages + every AAR package) and the resource APK.
# Args: <basedir> <builddir> <extra-packages a.b:c.d>
# Every package that the sources import R from (Java and Kotlin) gets an R class too.
set -euo pipefail
BASE=$1; OUT=$2; EXTRA=$3
EXTRA="$EXTRA:$(grep -rhoE '^import [A-Za-z0-9_.]+\.R;?$' --include=*.java --include=*.kt "$BASE/src/main/java" \
  | sed -E 's/^import (.*)\.R;?$/\1/' | sort -u | paste -sd:)"
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
[ -f "$FW" ] || { echo "missing $FW: apt-get install android-framework-res" >&2; exit 1; }

x() {  # extract zip $1 into dir $2 (unzip is much faster than a JVM per jar)
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}
unpack() {  # <dir of .aar files> <unpack root> <classes dir>
  local src=$1 root=$2 classes=$3 f d j
  rm -rf "$root"; mkdir -p "$root" "$classes"
  [ -d "$src" ] || return 0
  for f in "$src"/*.aar; do
    [ -e "$f" ] || continue
    d=$root/$(basename "$f" .aar); mkdir -p "$d"
    x "$f" "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && x "$j" "$classes"
    done
  done
  rm -f "$classes/META-INF/MANIFEST.MF"
}
unpack "$OUT/aar-files" "$OUT/aar" "$OUT/classes"
unpack "$OUT/aar-test-files" "$OUT/aar-test" "$OUT/test-classes"
# support-library AARs (needed by libraries built on it) bring their classes only: their resources
# repeat androidx's under the same names
rm -rf "$OUT"/aar/com.android.support.*/res

# aapt(1) does not know aapt2's short <id name="x"/> form in values files
find "$OUT/aar" -path '*/res/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g'

# framework-res.apk is API 29: drop <attr name="android:X"/> entries of newer
# attributes (androidx.core's ColorStateListItem has android:lStar, API 31) and
# alias Styleable_android_X to Styleable_X in R.java below.
aapt dump resources "$FW" 2>/dev/null | sed -n 's#.* android:attr/\([A-Za-z0-9_]*\):.*#\1#p' | sort -u > "$OUT/fw-attrs.txt"
MISSING=$(grep -rhoE '<attr name="android:[A-Za-z0-9_]+"' "$OUT"/aar/*/res 2>/dev/null \
  | sed -E 's/.*android:([^"]+)"/\1/' | sort -u | comm -13 "$OUT/fw-attrs.txt" - || true)
for a in $MISSING; do
  echo "note: android:$a unknown to $FW, dropped from AAR styleables" >&2
  find "$OUT/aar" -path '*/res/values*/*.xml' -print0 | xargs -0 -r sed -i -E "/<attr name=\"android:$a\"[[:space:]]*\/>/d"
done

GEN=$OUT/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN"
RES=(-S "$BASE/src/main/res")          # leftmost -S wins; AAR res are overlays
PKGS=$EXTRA
for d in "$OUT"/aar/*/; do
  [ -d "$d" ] || continue
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PKGS="$PKGS:$pkg"
done
PKGS=$(echo "$PKGS" | tr ':' '\n' | grep -v '^$' | sort -u | paste -sd:)
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" "${RES[@]}" "${ASSETS[@]}" \
  -I "$FW" -J "$GEN" --extra-packages "$PKGS" -F "$OUT/resources.ap_"
for a in $MISSING; do
  find "$GEN" -name R.java -print0 | xargs -0 -r sed -i -E \
    "s/^([[:space:]]*public static (final )?int )([A-Za-z0-9_]+)_$a( ?= ?)([0-9]+);/&\n\1\3_android_$a\4\5;/"
done
