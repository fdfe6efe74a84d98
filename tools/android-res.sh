#!/usr/bin/env bash
set -euo pipefail
BASE=$(cd "${1:-.}" && pwd)
T=${2:-$BASE/target}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "need: apt-get install aapt android-framework-res" >&2; exit 1; }

AAR_DIR=$T/aar
GEN=$T/generated-sources/r
ASSETS=$T/merged-assets
rm -rf "$AAR_DIR" "$GEN" "$ASSETS"
mkdir -p "$AAR_DIR" "$GEN" "$ASSETS" "$T/classes" "$T/test-classes/com/android/tools"

res_args=(); libs=()
IFS=: read -r -a aars < "$T/aars.txt" || true
for aar in "${aars[@]}"; do
  [ -n "$aar" ] || continue
  name=$(basename "$aar" .aar)
  d=$AAR_DIR/$name
  unzip -q -o "$aar" -d "$d"
  # classes -> target/classes (Maven puts no AAR on a class path)
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes"
  done
  # aapt v1 does not know a few aapt2-isms found in AAR values: <id name=".."/> and
  # format="..." on an android: attr inside <declare-styleable>
  for v in "$d"/res/values*/*.xml; do
    [ -f "$v" ] && perl -0pi -e '
      s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
      s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
      s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*/>}{<attr name="$1"/>}g;
      s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"\s*/>}{<attr name="$1"/>}g;
      s{<dimen\s+name="([^"]+)"\s*>\s*(-?[0-9.]+%p?)\s*</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;' "$v"
  done
  # framework-res.apk is API 29: drop resource dirs qualified for API 30+ (they name newer android: symbols)
  find "$d/res" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?$' -exec rm -rf {} + 2>/dev/null || true
  # aapt v1 wants an id created (@+id) before a plain @id reference to it (forward refs in layouts)
  find "$d/res" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's{"\@id/}{"\@+id/}g' {} + 2>/dev/null || true
  # resources
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$ASSETS/"
  [ -s "$d/R.txt" ] && libs+=("$d")
done
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$ASSETS/"

MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)

aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -S "$BASE/src/main/res" "${res_args[@]}" -A "$ASSETS" \
  -I "$FW" -J "$GEN" --output-text-symbols "$T" -F "$T/resources.ap_"

# R class for every library package: the library's own symbols (its R.txt) with the ids that
# aapt just gave the app (target/R.txt), so library code and the resource table agree.
rpkgs=()
for d in "${libs[@]}"; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] || continue
  case " ${rpkgs[*]} " in *" $pkg "*) continue;; esac
  rpkgs+=("$pkg")
  out=$GEN/${pkg//.//}; mkdir -p "$out"
  awk -v pkg="$pkg" '
    FNR==NR { k=$2" "$3; v=$0; sub(/^[^ ]+ [^ ]+ [^ ]+ /,"",v); val[k]=v; jt[k]=$1; next }
    { k=$2" "$3; if (!(k in val) || seen[k]++) next
      if (!($2 in has)) { has[$2]=1; types[++nt]=$2 }
      body[$2]=body[$2] "    public static " jt[k] " " $3 " = " val[k] ";\n" }
    END { print "package " pkg ";\n\npublic final class R {"
          for (i=1;i<=nt;i++) printf "  public static final class %s {\n%s  }\n", types[i], body[types[i]]
          print "}" }' "$T/R.txt" "$d/R.txt" > "$out/R.java"
done

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_merged_assets=$ASSETS
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "android-res: ${#aars[@]} AARs, $(( ${#res_args[@]} / 2 )) with res, R classes for $APP_PKG + ${#rpkgs[@]} library packages"
