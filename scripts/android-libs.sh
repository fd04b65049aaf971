#!/usr/bin/env bash
# Maven can't take the androidx AARs as they come (their POMs hold Gradle ranges, and no AAR goes
# on a class path). So this fetches android-libs.txt without the POMs' dependencies, unpacks every
# class into target/classes, which is on every class path, and links the app's and the AARs'
# resources with Debian's aapt into target/app.ap_, the apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
libs=target/libs
rm -rf $libs target/r target/classes/META-INF/services
mkdir -p $libs/aar target/r target/classes/META-INF/services

# One dependency an artifact, with every transitive one excluded: the list pins them all.
{
    echo '<project><modelVersion>4.0.0</modelVersion><groupId>libs</groupId><artifactId>libs</artifactId><version>1</version><dependencies>'
    while read -r group version artifacts; do
        for a in $artifacts; do
            type=aar; [[ $a == *:jar ]] && type=jar
            echo "<dependency><groupId>$group</groupId><artifactId>${a%:jar}</artifactId><version>$version</version><type>$type</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
        done
    done < scripts/android-libs.txt
    echo '</dependencies></project>'
} > $libs/pom.xml
# kapt needs kotlin-stdlib 2.0.21 in the local repository before it starts (see pom.xml).
mvn -B -q -f $libs/pom.xml dependency:copy-dependencies dependency:get \
    -DoutputDirectory=jars -Dartifact=org.jetbrains.kotlin:kotlin-stdlib:2.0.21

# Unpacks a jar into target/classes. module-info.class would make the build a module; service
# files are appended, since several jars declare the same service.
unpack() {
    unzip -qo "$1" -x module-info.class 'META-INF/services/*' -d target/classes 2>/dev/null
    for s in $(unzip -Z1 "$1" 'META-INF/services/*' 2>/dev/null | grep -v '/$'); do
        unzip -p "$1" "$s" >> "target/classes/$s"
        echo >> "target/classes/$s"
    done
}

res=() packages=()
for f in $libs/jars/*; do
    if [[ $f == *.jar ]]; then unpack "$f"; continue; fi
    aar=$libs/aar/$(basename "$f" .aar)
    unzip -qo "$f" -d "$aar"
    for j in "$aar"/classes.jar "$aar"/libs/*.jar; do [[ -f $j ]] && unpack "$j"; done
    packages+=("$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | cut -d'"' -f2)")
    [[ -d $aar/res ]] || continue
    # aapt knows only the framework of API 29: it reads no <id> tag, no lStar, no -v30+ folder.
    rm -rf "$aar"/res/*-v3?
    find "$aar/res" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/' -e '/android:lStar/d' {} +
    res+=(-S "$aar/res")
done

# --custom-package keeps aapt from writing a second app R: src/main/java has the app's own.
aapt p -f -m -I /usr/share/android-framework-res/framework-res.apk -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" --auto-add-overlay -F target/app.ap_ -J target/r \
    --custom-package unused.r --extra-packages "$(IFS=:; echo "${packages[*]}")"
rm -r target/r/unused
javac -nowarn -d target/classes $(find target/r -name R.java)
