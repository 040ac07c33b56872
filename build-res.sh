# Run by pom.xml: puts the AARs' classes on the class path and makes R and the resource apk for Robolectric.
set -e
t=target
res="-S src/main/res"
mkdir -p $t/aar-x $t/r $t/test-classes/com/android/tools
for aar in $t/aar/*.aar; do
    dir=$t/aar-x/$(basename $aar .aar)
    unzip -qo $aar -d $dir
    if [ -f $dir/classes.jar ]; then unzip -qo $dir/classes.jar -d $t/classes; fi
    if [ -d $dir/res ]; then res="$res -S $dir/res"; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages androidx.recyclerview:androidx.core -J $t/r -F $t/app.apk
javac -nowarn -d $t/classes $(find $t/r -name R.java)
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' $t/app.apk src/main/AndroidManifest.xml \
    > $t/test-classes/com/android/tools/test_config.properties
