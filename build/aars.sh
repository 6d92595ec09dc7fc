#!/usr/bin/env bash
# Unpacks every AAR in target/aar and merges their classes (and any libs/*.jar) into
# target/aar-classes.jar, which the app's pom takes as a system dependency.
set -euo pipefail
rm -rf target/aar-classes
mkdir -p target/aar-classes
for file in target/aar/*.aar; do
  dir=target/aar/$(basename "$file" .aar)
  rm -rf "$dir"
  unzip -q "$file" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d target/aar-classes; fi
  done
done
jar cf target/aar-classes.jar -C target/aar-classes .
