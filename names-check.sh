#!/bin/sh
# Compiles every file of src/main/java (excluded ones too) and stubs/ with javac, and lists the errors that
# still name an obfuscated or made-up alias (see README, "Names"). Prints the count; 0 means none is left.
# Other errors (the files that pom.xml leaves out of the build) are expected.
set -eu
mvn -B -q -DskipTests generate-sources dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test
find src/main/java stubs target/generated-sources/r -name '*.java' > target/all-sources.txt
rm -rf target/all-classes && mkdir -p target/all-classes
javac -proc:none -nowarn -encoding UTF-8 -Xmaxerrs 100000 -d target/all-classes -cp "target/classes:$(cat target/cp.txt)" \
  @target/all-sources.txt > target/all-errors.txt 2>&1 || true
ALIASES='\b(v7|i8|x7|z7|l6|p6|s6|t6|u6|s1|u1|w1|i1|r0|c0|q1|t|n|p)\.[a-z]_2\b|\b[a-z]_2\b|IoScheduler|MainScheduler|ResponseSubscriber|JsonUtils|ColorUtils|ContextUtils|DrawableHelper|PermissionUtil|ResourceHelper|RouteManager|router\.Router|Toaster|SpConstants|nurse\.config\.Config|SortUtil|OptionsPicker\b|QuickSelectBuilder|PickerLayoutStyle|PickerSelectListener|util\.ConfirmDialog'
grep -E "$ALIASES" target/all-errors.txt || true
echo "alias errors: $(grep -cE "$ALIASES" target/all-errors.txt || true) (of $(grep -c 'error:' target/all-errors.txt || true) javac errors in all)"
