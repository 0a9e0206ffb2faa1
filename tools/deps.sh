# Sourced by build.sh and start.sh: Debian's tools the build needs (aapt with the framework's
# resources, unzip for the AARs, gcc for the native stand-ins), installed when missing (CI runs as root).
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || ! command -v gcc >/dev/null ||
   [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip gcc
fi
