#!/usr/bin/env bash
# Run by the pom at validate. Maven cannot resolve the androidx AARs nor put them on a class path,
# so this fetches the flat list below (no transitive dependencies), unzips their classes into
# target/classes, links the app's and their resources with aapt into target/app.apk (what
# Robolectric loads) and compiles the libraries' R classes.
set -euo pipefail
cd "$(dirname "$0")"
T=target
LIST="androidx.activity:1.9.3:activity,activity-ktx,activity-compose
androidx.annotation:1.4.1:annotation-experimental
androidx.annotation:1.8.1:annotation-jvm.jar
androidx.arch.core:2.2.0:core-runtime,core-common.jar
androidx.autofill:1.0.0:autofill
androidx.collection:1.4.4:collection-jvm.jar
androidx.compose.animation:1.7.6:animation-android,animation-core-android
androidx.compose.foundation:1.7.6:foundation-android,foundation-layout-android
androidx.compose.material:1.7.6:material-icons-core-android,material-ripple-android
androidx.compose.material3:1.3.1:material3-android
androidx.compose.runtime:1.7.6:runtime-android,runtime-saveable-android
androidx.compose.ui:1.7.6:ui-android,ui-geometry-android,ui-graphics-android,ui-text-android,ui-unit-android,ui-util-android,ui-test-android,ui-test-junit4-android
androidx.concurrent:1.1.0:concurrent-futures.jar
androidx.core:1.13.1:core,core-ktx
androidx.customview:1.0.0:customview-poolingcontainer
androidx.emoji2:1.3.0:emoji2
androidx.graphics:1.0.1:graphics-path
androidx.interpolator:1.0.0:interpolator
androidx.lifecycle:2.8.7:lifecycle-common-jvm.jar,lifecycle-livedata-core,lifecycle-process,lifecycle-runtime-android,lifecycle-runtime-compose-android,lifecycle-runtime-ktx-android,lifecycle-viewmodel-android,lifecycle-viewmodel-ktx,lifecycle-viewmodel-savedstate
androidx.profileinstaller:1.3.1:profileinstaller
androidx.savedstate:1.2.1:savedstate,savedstate-ktx
androidx.startup:1.1.1:startup-runtime
androidx.tracing:1.1.0:tracing
androidx.versionedparcelable:1.1.1:versionedparcelable
com.google.guava:1.0:listenablefuture.jar
androidx.test:1.0.1:annotation
androidx.test:1.5.0:core,runner
androidx.test:1.8.0:monitor
androidx.test.espresso:3.5.0:espresso-core
androidx.test.espresso:3.7.0:espresso-idling-resource
androidx.test.ext:1.1.5:junit
androidx.test.services:1.4.2:storage
org.hamcrest:1.3:hamcrest-library.jar
org.jetbrains.kotlinx:1.7.3:kotlinx-coroutines-test-jvm.jar"

if [ ! -f $T/aar/done ]; then
  mkdir -p $T/aar $T/classes
  deps=
  for line in $LIST; do
    IFS=: read -r g v arts <<<"$line"
    for a in ${arts//,/ }; do
      t=aar; [[ $a == *.jar ]] && { a=${a%.jar}; t=jar; }
      deps+="<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>$t</type>"
      deps+="<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
    done
  done
  echo "<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId><version>1</version><dependencies>$deps</dependencies></project>" >$T/aar/pom.xml
  mvn -q -B -f $T/aar/pom.xml org.apache.maven.plugins:maven-dependency-plugin:3.8.1:copy-dependencies -DoutputDirectory=.
  for f in $T/aar/*.aar; do
    unzip -qo "$f" -d "${f%.aar}"
    for j in "${f%.aar}"/classes.jar "${f%.aar}"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  done
  for f in $T/aar/*.jar; do unzip -qo "$f" -d $T/classes; done
  # aapt 1 rejects <id name=".."/> and does not know android:lStar (API 31).
  find $T/aar -path '*/res/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/; /lStar/d' {} +
  touch $T/aar/done
fi

res=() packages=()
for d in $T/aar/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
extra=$(IFS=:; echo "${packages[*]:1}")
rm -rf $T/r && mkdir -p $T/r
aapt p -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/r -F $T/app.apk \
  --custom-package "${packages[0]}" --extra-packages "$extra"
javac -nowarn -d $T/classes $(find $T/r -name R.java)
