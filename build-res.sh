#!/bin/sh
# Builds target/app.apk: icon fonts from @expo/vector-icons, public.xml from R.java's ids, then aapt.
set -e
npm install --no-audit --no-fund
g=target/res
mkdir -p $g/raw $g/values target/test-classes
for f in node_modules/@expo/vector-icons/build/vendor/react-native-vector-icons/Fonts/*.ttf; do
  cp "$f" $g/raw/$(echo "${f%.ttf}" | tr A-Z/ a-z_ | tr -cd a-z0-9_).ttf
done
awk 'BEGIN { print "<resources>" } / class /{ t = $(NF-1) } /=0x/ { split($4, a, /[=;]/)
  if (t == "style") gsub("_", ".", a[1]); print "<public type=\"" t "\" name=\"" a[1] "\" id=\"" a[2] "\"/>" }
  END { print "</resources>" }' src/main/java/com/selvovia/cardapp/R.java > $g/values/public.xml
unzip -p "$1/androidx/test/monitor/1.8.0/monitor-1.8.0.aar" classes.jar > target/monitor.jar
unzip -qo target/monitor.jar -d target/test-classes
aapt package -f -M src/main/AndroidManifest.xml -S src/main/res -S $g --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk -F target/app.apk
