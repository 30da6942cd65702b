#!/usr/bin/env bash
# Unpacks the AARs and the PullToRefresh apklib onto the class paths and runs aapt for R and the resources apk.
set -euo pipefail
fw="$1"
t=target
rm -rf $t/aar $t/generated-sources/r $t/generated-sources/pulltorefresh
mkdir -p $t/aar $t/classes $t/test-libs $t/test-classes $t/generated-sources/r $t/generated-sources/pulltorefresh $t/test-classes/com/android/tools
res=(); pkgs=()
unpack() { # file dest-classes
  local d=$t/aar/$(basename "$1"); mkdir -p "$d"; unzip -qo "$1" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
}
for f in $t/deps/main/*.aar; do unpack "$f" $t/classes; done
for f in $t/deps/test/*.aar; do [ -f "$f" ] && { d=$t/aar/$(basename "$f"); mkdir -p "$d"; unzip -qo "$f" -d "$d"; [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/test-libs; }; done
for f in $t/deps/main/*.apklib; do unpack "$f" $t/classes; cp -r $t/aar/$(basename "$f")/src/. $t/generated-sources/pulltorefresh/; done
# The app's PullToRefresh subclasses read mRefreshableView, and the app starts its loads with setRefreshing(),
# which in 2.1.1 only shows the header: make the field protected and have setRefreshing() call the listener.
ptr=$(find $t/generated-sources/pulltorefresh -name PullToRefreshBase.java)
sed -i 's/^\(\s*\)T mRefreshableView;/\1protected T mRefreshableView;/' $ptr
sed -i 's/^\(\s*\)setState(State.MANUAL_REFRESHING, doScroll);/&\n\1if (null != mOnRefreshListener) mOnRefreshListener.onRefresh(this);\n\1else if (null != mOnRefreshListener2 \&\& mCurrentMode == Mode.PULL_FROM_START) mOnRefreshListener2.onPullDownToRefresh(this);\n\1else if (null != mOnRefreshListener2 \&\& mCurrentMode == Mode.PULL_FROM_END) mOnRefreshListener2.onPullUpToRefresh(this);/' $ptr
rm -rf $t/classes/META-INF $t/test-libs/META-INF
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$fw" -S src/main/res "${res[@]}" "${assets[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.nortedex.qht
P
