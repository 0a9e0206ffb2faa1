#!/usr/bin/env bash
# Called by maven-antrun-plugin (generate-sources) with the build directory as $1.
# 1. unzips each AAR copied by maven-dependency-plugin to target/aars/{main,test}/<name>/ and puts
#    their classes.jar (+ libs/*.jar) into target/classes (main) or target/test-classes (test)
# 2. pins the ids that the project's R.java files declare (a public.xml for every name the linked
#    resources define), links src/main/res + every main AAR's res with Debian's aapt
# 3. builds the native stand-ins in stubs/jni and writes com/android/tools/test_config.properties
#    for Robolectric
set -euo pipefail
T=$1; FW=/usr/share/android-framework-res/framework-res.apk; APP_PKG=com.ellerix.itransorline
# the packages whose R.java the project writes itself; aapt's R for them is not compiled
OWN_R="com.ellerix.itransorline com.ellerix.common androidx.appcompat androidx.appcompat.resources"
command -v aapt >/dev/null && [ -f $FW ] && command -v unzip >/dev/null || {
  echo "needs Debian packages: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/public/values
res=(); pkgs=()
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for aar in $T/aars/$scope/*.aar; do
    d=${aar%.aar}; rm -rf "$d"; unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$out"
    done
    [ $scope = main ] || continue
    [ -d "$d/res" ] && res+=(-S "$d/res")
    p=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*package="\([^"]*\)".*/\1/p')
    [ -s "$d/R.txt" ] && [[ " $OWN_R " != *" $p "* ]] && pkgs+=("$p")
  done
done
# aapt 1 (Android 10) rejects what newer AARs use: resource folders for API 30+ (their android:
# attributes are unknown to it), the <id name=".."/> shorthand, android:lStar (API 31), and a format
# given again to a framework attribute inside a styleable
find $T/aars/main/*/res -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)' -exec rm -rf {} +
grep -rlZE '<id |android:lStar|<attr format="[^"]*" name="android:' $T/aars/main/*/res 2>/dev/null |
  xargs -0r sed -i -E 's/<id name=/<item type="id" name=/; s/android:lStar="[^"]*"//g; s#<attr name="android:lStar"[^>]*/>##g; s/<attr format="[^"]*" name="android:/<attr name="android:/g'
python3 tools/public-ids.py $T/public/values/public.xml src/main/java src/main/res $T/aars/main/*/res
# the merged manifest: ours + the activity ui-test-manifest contributes (used by createComposeRule)
sed 's#</application>#<activity android:name="androidx.activity.ComponentActivity" android:exported="true"/></application>#' \
  src/main/AndroidManifest.xml > $T/AndroidManifest.xml
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors -M $T/AndroidManifest.xml -I $FW \
  -S $T/public -S src/main/res "${res[@]}" -A src/main/assets -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "$extra"
for p in $OWN_R; do rm -f $T/generated-sources/r/${p//.//}/R.java; done
# the native stand-ins (stubs/jni/<Name>.c → lib<Name>.so), loaded through java.library.path
mkdir -p $T/jni
JDK=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
for c in stubs/jni/*.c; do
  [ -f "$c" ] && gcc -shared -fPIC -O2 -I"$JDK/include" -I"$JDK/include/linux" -o $T/jni/lib$(basename "${c%.c}").so "$c"
done
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$T/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=$APP_PKG
PROPS
