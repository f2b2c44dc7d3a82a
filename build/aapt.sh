#!/usr/bin/env bash
# Opens the AARs, puts their classes in the class folder, and makes R (the app's, the SDK's and
# each AAR's) and the resource package Robolectric loads.
# Usage: aapt.sh <AARs folder> <R sources folder> <resource package> <class folder>
set -euo pipefail
cd "$(dirname "$0")/.."
aars=$1 gen=$2 apk=$3 classes=$4
res=() packages=com.mivaro.sdk
mkdir -p "$gen" "$classes"
for aar in $(find "$aars" -name '*.aar' | sort); do
  dir=${aar%.aar}
  [ -d "$dir" ] || (mkdir -p "$dir" && cd "$dir" && jar xf "$aar")
  [ -f "$dir/classes.jar" ] && (cd "$classes" && jar xf "$dir/classes.jar")
  [ -s "$dir/R.txt" ] || continue
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
done
rm -rf "$classes/META-INF"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J "$gen" \
  --custom-package com.valrelor.appwareframe --extra-packages "$packages" -F "$apk"
