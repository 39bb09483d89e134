#!/usr/bin/env bash
# Called by maven-antrun-plugin in generate-sources:
#   build-res.sh <basedir> <build dir (target)> <app package>
# 1. explodes target/aars/main/*.aar and target/aars/test/*.aar
# 2. copies each AAR's classes.jar (+ libs/*.jar) into target/classes (main) or target/test-classes (test)
# 3. runs Debian's aapt over the app res + every AAR res dir -> R.java for the app package and for
#    every library package that has symbols, plus a resources apk for Robolectric
# 4. writes com/android/tools/test_config.properties (read by Robolectric's DefaultManifestFactory)
set -euo pipefail

BASE=$(cd "$1" && pwd)
OUT=$(mkdir -p "$2" && cd "$2" && pwd)
APP_PKG=$3
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
# R classes of these packages are hand-written in src/main/java: aapt must not generate them
SKIP_PKGS=" androidx.lifecycle.runtime androidx.lifecycle.viewmodel.ktx androidx.lifecycle.viewmodel.savedstate "

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES not found: apt-get install android-framework-res" >&2; exit 1; }

EXPLODED=$OUT/aars/exploded
GEN=$OUT/generated-sources/aapt
APK=$OUT/aapt/resources.ap_
CFG_DIR=$OUT/generated-test-resources/robolectric/com/android/tools
rm -rf "$EXPLODED" "$GEN" "$OUT/aapt" "$CFG_DIR"
mkdir -p "$EXPLODED" "$GEN" "$OUT/aapt" "$CFG_DIR" "$OUT/classes" "$OUT/test-classes"

unzip_to() { # <zip> <dir> [excluded entry patterns...]
  local zip=$1 dir=$2; shift 2
  if [ $# -gt 0 ]; then unzip -qq -o "$zip" -d "$dir" -x "$@" 2>/dev/null; else unzip -qq -o "$zip" -d "$dir"; fi
}

# AAR res/ is written for aapt2; rewrite the few constructs that aapt (v1) rejects
fix_res() {
  # resource dirs for API >= 30 (values-v31, color-night-v31, ...) may use framework symbols that the API-29
  # framework-res.apk lacks (@android:color/system_neutral1_*, ...); drop them (runtime falls back to the
  # lower-API variants)
  find "$1" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])$' -exec rm -rf {} +
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
    # <id name="x"/>  ->  <item type="id" name="x"/>   (aapt: "Found tag id where item is expected")
    s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
    s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
    # <attr format="..." name="android:x"/> inside declare-styleable: a format on a framework attr
    # is a redefinition for aapt ("Attribute android:x has already been defined")
    s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"}{<attr name="$1"}g;
    s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"}{<attr name="$1"}g;
    # android:lStar is an API-31 attribute (androidx.core >= 1.7 declares it in <declare-styleable
    # name="ColorStateListItem">): drop it here; an alias R field is added after aapt (see below)
    s{<attr\s+name="android:lStar"\s*/>}{}g;
    # <dimen name="x">30%</dimen>: aapt says "Fraction types not allowed"
    s{<dimen\s+name="([^"]+)"\s*>\s*([-0-9.]+%p?)\s*</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
  '
  # <macro> (aapt2 only, material >= 1.8): inline every @macro/name reference, then drop the <macro> elements
  if grep -rqs '<macro' "$1"; then
    find "$1" -name '*.xml' -print0 | xargs -0 perl -0777 -i -e '
      my %m; my @f = @ARGV; local $/;
      for my $f (@f) { open my $h, "<", $f or die; my $t = <$h>;
        while ($t =~ m{<macro\s+name="([^"]+)"\s*>(.*?)</macro>}gs) { $m{$1} = $2 } }
      for (1..5) { for my $k (keys %m) { $m{$k} =~ s{\@macro/([A-Za-z0-9_.]+)}{$m{$1} // die "macro $1"}ge } }
      for my $f (@f) { open my $h, "<", $f or die; my $t = <$h>; close $h; my $o = $t;
        $t =~ s{\s*<macro\s+name="[^"]+"\s*>.*?</macro>}{}gs;
        $t =~ s{\@macro/([A-Za-z0-9_.]+)}{$m{$1} // die "unknown macro $1 in $f"}ge;
        if ($t ne $o) { open $h, ">", $f or die; print $h $t; close $h } }
    ' 
  fi
  # aapt resolves "@id/x" only if x was already declared; aapt2 also accepts forward references
  find "$1" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'
}

RES_ARGS=()
PKGS=()
for scope in main test; do
  [ -d "$OUT/aars/$scope" ] || continue
  dest=$OUT/classes; [ $scope = test ] && dest=$OUT/test-classes
  for aar in $(ls "$OUT/aars/$scope"/*.aar 2>/dev/null | sort); do
    name=$(basename "$aar" .aar)
    dir=$EXPLODED/$scope/$name
    mkdir -p "$dir"
    unzip_to "$aar" "$dir"
    # classes: module-info.class and signatures would confuse javac / the class loader
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip_to "$jar" "$dest" 'module-info.class' 'META-INF/versions/*' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF'
    done
    [ $scope = main ] || continue
    if [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f -print -quit)" ]; then
      fix_res "$dir/res"
      RES_ARGS+=(-S "$dir/res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    if [ -s "$dir/R.txt" ] && [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && [[ "$SKIP_PKGS" != *" $pkg "* ]]; then
      PKGS+=("$pkg")
    fi
  done
done

EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
echo "aapt: ${#RES_ARGS[@]} args for library res dirs; extra packages: $EXTRA"

"$AAPT" package -f -m \
  --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  -S "$BASE/src/main/res" \
  "${RES_ARGS[@]}" \
  --extra-packages "$EXTRA" \
  -J "$GEN" \
  -F "$APK"

# libraries compiled against androidx.core >= 1.7 read R.styleable.ColorStateListItem_android_lStar; its
# <attr> was dropped above, so alias it to the app attribute lStar (same meaning, API-independent)
find "$GEN" -name R.java -print0 | xargs -0 perl -0777 -pi -e '
  s{(\n(\s*)public static (?:final )?int ColorStateListItem_lStar\s*=\s*(\d+);)}{$1\n$2public static final int ColorStateListItem_android_lStar = $3;}
    unless /ColorStateListItem_android_lStar\s*=/'

cat > "$CFG_DIR/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$APK
android_custom_package=$APP_PKG
EOF
echo "wrote $CFG_DIR/test_config.properties"
