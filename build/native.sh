#!/usr/bin/env bash
# Builds libCubiCore.so, the app's native core, with gcc: build/native.sh JAVA_HOME OUT_DIR
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p "$2"
gcc -shared -fPIC -O2 -Wall -I"$1/include" -I"$1/include/linux" src/main/c/*.c -o "$2/libCubiCore.so" -lpthread
