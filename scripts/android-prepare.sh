#!/usr/bin/env bash
# Run by the build (maven-antrun-plugin, phase generate-sources) after maven-dependency-plugin copied the AARs:
#  1. unpacks target/aar-files/*.aar into target/aar/<name>/ and their classes.jar + libs/*.jar into
#     target/classes (target/aar-test-files/*.aar into target/test-classes), so javac, kotlinc and surefire see them;
#  2. compiles the app's res/ with every AAR's res/ using Debian's aapt into
#     - target/generated-sources/r/**/R.java: the app's R and the R of every AAR package that has resources;
#     - target/resources.ap_: resources.arsc + compiled XML + AndroidManifest.xml, which Robolectric reads
#       through com/android/tools/test_config.properties (android_resource_apk).
# Needs: apt-get install aapt android-framework-res
set -euo pipefail
basedir=$1; target=$2; app_package=$3; android_all=${4:-}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES not found: apt-get install android-framework-res" >&2; exit 1; }

patch_res() { # AAR values are written by aapt2; rewrite the two aapt2-only forms aapt (v1) rejects
  [ -d "$1" ] || return 0
  # framework-res.apk is API 29: folders for API 30+ (values-v31 ...) reference what it lacks; drop them
  find "$1" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?$' -exec rm -rf {} +
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
    s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;                      # <id name=x/>
    s{<attr format="[^"]*" name="(android:[^"]+)"\s*/>}{<attr name="$1"/>}g;       # format on a framework attr
    s{<attr name="(android:[^"]+)" format="[^"]*"\s*/>}{<attr name="$1"/>}g;
    s{<dimen name="([^"]+)">\s*([-0-9.]+%p?)\s*</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g; # 30% dimen'
  # <macro name="m">value</macro> (aapt2 7.0+, material >= 1.7): inline every @macro/m, then drop the macros
  if grep -rqs '<macro ' "$1"; then
    perl -e '
      use File::Find; my (%m, @f);
      find(sub { push @f, $File::Find::name if /\.xml$/ }, $ARGV[0]);
      for my $f (@f) { open my $h, "<", $f or die; local $/; my $t = <$h>;
        while ($t =~ m{<macro name="([^"]+)">(.*?)</macro>}gs) { $m{$1} = $2 } }
      for (1..5) { for my $k (keys %m) { $m{$k} =~ s{\@macro/([A-Za-z0-9_.]+)}{$m{$1} // "\@macro/$1"}ge } }
      for my $f (@f) { open my $h, "<", $f or die; local $/; my $t = <$h>; my $o = $t;
        $t =~ s{^[ \t]*<macro name="[^"]+">.*?</macro>[ \t]*\n?}{}gms;
        $t =~ s{\@macro/([A-Za-z0-9_.]+)}{exists $m{$1} ? $m{$1} : die "unknown macro $1 in $f\n"}ge;
        if ($t ne $o) { open my $w, ">", $f or die; print $w $t } }' "$1"
  fi
  # aapt2 allows an @id/x before the @+id/x that declares it (constraints in layouts); aapt needs @+id/x there
  find "$1" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r perl -pi -e 's{="\@id/}{="\@+id/}g'
}

unpack() { # $1 dir of .aar files, $2 classes output dir
  local f name dest
  mkdir -p "$2"
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    name=$(basename "$f" .aar); dest="$target/aar/$name"
    if [ ! -d "$dest" ] || [ "$f" -nt "$dest" ]; then
      rm -rf "$dest"; mkdir -p "$dest"
      unzip -q -o "$f" -d "$dest"
      patch_res "$dest/res"
    fi
    for j in "$dest/classes.jar" "$dest"/libs/*.jar; do
      # keep META-INF: kotlinc finds top-level functions (e.g. liveData {}) through META-INF/*.kotlin_module
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$2"; fi
    done
  done
}
unpack "$target/aar-files" "$target/classes"
unpack "$target/aar-test-files" "$target/test-classes"

# framework-res.apk (API 29) lacks the framework attrs added in API 30+, e.g. android:lStar, which
# androidx.core >= 1.7.0 declares in its styleable ColorStateListItem. Build a small extra package 'android'
# (id 0x01) that declares each missing attr at its real id, read from android-all's android.R$attr, and give
# it to aapt as a second -I. Only aapt reads it; at run time Robolectric uses android-all's own framework.
overlay_args=()
if [ -n "$android_all" ] && [ -f "$android_all" ]; then
  ov="$target/framework-overlay"
  if [ ! -f "$ov/overlay.apk" ] || [ "$android_all" -nt "$ov/overlay.apk" ] || [ "$0" -nt "$ov/overlay.apk" ]; then
    rm -rf "$ov"; mkdir -p "$ov/res/values"
    "$AAPT" dump resources "$FRAMEWORK_RES" 2>/dev/null \
      | sed -n 's|.*spec resource 0x[0-9a-f]* android:attr/\([A-Za-z0-9_]*\):.*|\1|p' | sort -u > "$ov/known.txt"
    javap -cp "$android_all" -constants 'android.R$attr' \
      | sed -n 's/.*public static final int \([A-Za-z0-9_]*\) = \([0-9]*\);.*/\1 \2/p' | sort -u > "$ov/all.txt"
    printf '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n' > "$ov/AndroidManifest.xml"
    { echo '<resources>'
      join -v1 "$ov/all.txt" "$ov/known.txt" | while read -r name id; do
        printf '  <attr name="%s" format="reference|string|integer|boolean|color|float|dimension|fraction"/>\n' "$name"
        printf '  <public type="attr" name="%s" id="0x%08x"/>\n' "$name" "$id"
      done
      echo '</resources>'; } > "$ov/res/values/attrs.xml"
    "$AAPT" package -f -x -M "$ov/AndroidManifest.xml" -S "$ov/res" -F "$ov/overlay.apk"
    echo "framework overlay: $(grep -c '<attr ' "$ov/res/values/attrs.xml") attrs from $(basename "$android_all")"
  fi
  overlay_args=(-I "$ov/overlay.apk")
fi

gen="$target/generated-sources/r"
rm -rf "$gen"; mkdir -p "$gen"
res_args=(-S "$basedir/src/main/res")
asset_args=()
[ -d "$basedir/src/main/assets" ] && asset_args+=(-A "$basedir/src/main/assets")
packages=()
for f in "$target"/aar-files/*.aar; do
  aar="$target/aar/$(basename "$f" .aar)"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res")
  fi
  [ -d "$aar/assets" ] && asset_args+=(-A "$aar/assets")
  # an AAR with a non-empty R.txt has classes that read its own R class
  if [ -s "$aar/R.txt" ] && [ -n "$pkg" ] && [ "$pkg" != "$app_package" ]; then
    packages+=("$pkg")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

echo "aapt: ${#res_args[@]} res args, extra packages: $extra"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$basedir/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" "${overlay_args[@]}" \
  "${res_args[@]}" "${asset_args[@]}" \
  --custom-package "$app_package" --extra-packages "$extra" \
  -J "$gen" -F "$target/resources.ap_" 2>&1 | { grep -v '^ResourceType W .*\(entry count inconsistent\|beyond type entryCount\)' || true; }
exit "${PIPESTATUS[0]}"
