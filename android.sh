#!/usr/bin/env bash
# Maven puts no AAR on a class path, so this unpacks each AAR that the build copied into
# target/aar: its classes go into target/classes (target/test-classes for test-only ones), and
# its res/ to aapt. aapt then links them with the app's resources: it writes R.java for the app
# and for each library package, and target/resources.ap_, which Robolectric loads.
# androidx.cardview's R is the project's own.
set -e
aar=target/aar gen=target/generated-sources/r
test_only="monitor"
mkdir -p "$gen" target/classes target/test-classes
res=() pkgs=()
for f in "$aar"/*.aar; do
  d=${f%.aar} name=$(basename "$d")
  rm -rf "$d" && mkdir -p "$d"
  (cd "$d" && jar xf "../$name.aar" classes.jar AndroidManifest.xml res)
  out=target/classes
  [[ $name == $test_only-* ]] && out=target/test-classes
  (cd "$out" && jar xf "../aar/$name/classes.jar")
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$p" ] && [ "$p" != androidx.cardview ] && pkgs+=("$p")
done
aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F target/resources.ap_
