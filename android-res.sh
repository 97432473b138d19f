#!/usr/bin/env bash
# Resources without the Android SDK: explodes every AAR of the build, runs Debian's aapt once over
# the app's, the stand-ins' and the AARs' res (all R classes and the resource APK) and writes
# Robolectric's test_config.properties. Run by Maven in generate-sources.
set -euo pipefail
cd "$(dirname "$0")"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  echo "missing aapt or framework-res: apt-get update && apt-get install -y aapt android-framework-res" >&2
  exit 1
fi
T=target

extract() { # zip file, member pattern, destination
  if command -v unzip >/dev/null; then unzip -qo "$1" "$2" -d "$3" 2>/dev/null || true
  else (mkdir -p "$3" && cd "$3" && jar xf "$OLDPWD/$1" "$2" 2>/dev/null || true); fi
}
unpack() { # zip file, destination
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$OLDPWD/$1"); fi
}

# 1. explode AARs; their classes go where javac and surefire already look
for scope in main test; do
  classes=$T/classes; [ "$scope" = test ] && classes=$T/test-classes
  mkdir -p "$classes"
  for aar in $T/aar-files/$scope/*.aar; do
    [ -e "$aar" ] || continue
    dir=$T/aar/$scope/$(basename "$aar" .aar)
    [ -d "$dir" ] && [ "$dir" -nt "$aar" ] && continue
    rm -rf "$dir"; unpack "$aar" "$dir"
    [ -f "$dir/classes.jar" ] && unpack "$dir/classes.jar" "$classes"
    for j in "$dir"/libs/*.jar; do [ -e "$j" ] && unpack "$j" "$classes"; done
    # 2. aapt2 output that aapt1 rejects
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"/>#<attr name="\1"/>#g' \
        -e 's#<attr name="(android:[^"]+)" format="[^"]*"/>#<attr name="\1"/>#g' \
        -e 's#<id name="([^"]+)"/>#<item type="id" name="\1"/>#g' {} +
    fi
    touch "$dir"
  done
done

# 3. stage the app's res: aapt1 has no navigation type
rm -rf $T/res && mkdir -p $T/res
cp -r src/main/res/. $T/res/
for nav in $T/res/navigation*; do
  [ -d "$nav" ] || continue
  xml=$T/res/xml${nav#$T/res/navigation}
  mkdir -p "$xml"
  for f in "$nav"/*.xml; do
    sed -e 's#"@id/#"@+id/#g' "$f" > "$xml/$(basename "$f")"
  done
  rm -rf "$nav"
done
{ grep -rl '@navigation/' $T/res || true; } | xargs -r sed -i 's#@navigation/#@xml/#g'

# 4. one aapt run
args=(-S $T/res)
[ -d stubs/res ] && args+=(-S stubs/res)
pkgs=()
for dir in $T/aar/main/*/; do
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
[ -d src/main/assets ] && args+=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
rm -rf $T/generated-sources/aapt && mkdir -p $T/generated-sources/aapt
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" "${args[@]}" \
  --extra-packages "$extra" --output-text-symbols $T \
  -J $T/generated-sources/aapt -F $T/resources.ap_

# 5. R.navigation for the graphs staged as xml
R=$T/generated-sources/aapt/com/seltavio/nezhacollege/R.java
navs=$(for f in src/main/res/navigation/*.xml; do [ -e "$f" ] && basename "$f" .xml; done)
if [ -n "$navs" ]; then
  body=""
  for n in $navs; do
    id=$(awk -v n="$n" '$2=="xml" && $3==n {print $4}' $T/R.txt)
    body="$body        public static final int $n=$id;\n"
  done
  sed -i '$ d' "$R"
  printf '    public static final class navigation {\n%b    }\n}\n' "$body" >> "$R"
fi

# 6. Robolectric's config
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.seltavio.nezhacollege
EOF
