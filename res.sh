#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): puts each AAR's classes on the class path, makes R
# for the app and every library with Debian's aapt, and tells Robolectric where the resources are.
set -eu
t=target
rm -rf $t/aar/x && mkdir -p $t/aar/x $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=(-S src/main/res) pkgs=""
for aar in $t/aar/*/*.aar; do
	x=$t/aar/x/$(basename "$aar" .aar)
	unzip -qo "$aar" -d "$x"
	out=$t/classes; [[ $aar == */test/* ]] && out=$t/test-classes
	[ -f "$x/classes.jar" ] && unzip -qo "$x/classes.jar" -d "$out"
	[ -d "$x/res" ] && res+=(-S "$x/res") && pkgs+=:$(grep -o 'package="[^"]*"' "$x/AndroidManifest.xml" | cut -d'"' -f2)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
	-I /usr/share/android-framework-res/framework-res.apk --extra-packages "${pkgs#:}" \
	-J $t/generated-sources/r -F $t/resources.apk
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.apk
android_custom_package=com.solvalor.onlinekpss
PROPS
