#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, links the app's and the libraries' resources with aapt 1 into
# R classes and resources.ap_, and tells Robolectric where they are. Run by Maven (generate-sources).
# Usage: android-res.sh <basedir> <build dir>
set -euo pipefail
base=$1; out=$2
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/aar" "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"

# jarjar rules for the SmartRefreshLayout AARs, which still name the support library.
rules="$out/tools/support-to-androidx.rules"
cat > "$rules" <<'RULES'
rule android.support.annotation.** androidx.annotation.@1
rule android.support.design.widget.AppBarLayout** com.google.android.material.appbar.AppBarLayout@1
rule android.support.design.widget.CoordinatorLayout** androidx.coordinatorlayout.widget.CoordinatorLayout@1
rule android.support.v4.content.ContextCompat androidx.core.content.ContextCompat
rule android.support.v4.view.NestedScrolling** androidx.core.view.NestedScrolling@1
rule android.support.v4.view.ScrollingView androidx.core.view.ScrollingView
rule android.support.v4.view.ViewCompat androidx.core.view.ViewCompat
rule android.support.v4.view.ViewPager androidx.viewpager.widget.ViewPager
rule android.support.v4.widget.NestedScrollView androidx.core.widget.NestedScrollView
rule android.support.v7.widget.RecyclerView** androidx.recyclerview.widget.RecyclerView@1
rule android.support.v4.app.** androidx.fragment.app.@1
RULES

res_args=(-S "$base/src/main/res")
packages=()
for aar in "$out"/aars/*.aar "$out"/test-aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$out/aar/$name"
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        # aapt 1 rejects <id name="x"/> in values files.
        find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i 's/<id name=\("[^"]*"\)\s*\/>/<item type="id" name=\1\/>/g' {} + 2>/dev/null || true
        if [[ $name == refresh-* ]] && [ -f "$dir/classes.jar" ]; then
            java -cp "$(ls "$out"/tools/*.jar | tr '\n' ':')" org.pantsbuild.jarjar.Main process "$rules" \
                "$dir/classes.jar" "$dir/classes-androidx.jar"
            mv "$dir/classes-androidx.jar" "$dir/classes.jar"
        fi
        touch "$dir/.done"
    fi
    # Test libraries' classes belong on the test class path only.
    target="$out/classes"; [[ $aar == "$out"/test-aars/* ]] && target="$out/test-classes"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qq -o "$jar" -d "$target"
    done
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done

aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
    -I "$fw" -J "$out/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$out/resources.ap_"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.ixverix.book
PROPS
