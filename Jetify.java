import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * The Jetifier of an Android build (android.enableJetifier) for the AARs here written against the support
 * library (arouter-api): in the class files under the given folders, the names of support-library classes
 * become those of the AndroidX classes the app has. aapt.sh runs it as `java Jetify.java DIR...`.
 */
public class Jetify {

    static final Map<String, String> ANDROIDX = Map.of(
            "android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat",
            "android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat",
            "android/support/v4/app/Fragment", "androidx/fragment/app/Fragment",
            "android/support/annotation/NonNull", "androidx/annotation/NonNull",
            "android/support/annotation/Nullable", "androidx/annotation/Nullable",
            "android/support/annotation/RequiresApi", "androidx/annotation/RequiresApi");
    static final Pattern NAME = Pattern.compile("android/support/[\\w/$]+");

    public static void main(String[] args) throws IOException {
        for (String dir : args) {
            try (Stream<Path> files = Files.walk(Paths.get(dir))) {
                for (Iterator<Path> i = files.filter(f -> f.toString().endsWith(".class")).iterator(); i.hasNext(); ) {
                    Path file = i.next();
                    byte[] before = Files.readAllBytes(file);
                    byte[] after = rewrite(before);
                    if (!Arrays.equals(before, after)) {
                        Files.write(file, after);
                    }
                }
            }
        }
    }

    /** The class file with its constant pool's names mapped; the rest refers to the pool by index and stays. */
    static byte[] rewrite(byte[] classFile) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(classFile));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            if (tag == 1) {
                Matcher names = NAME.matcher(in.readUTF());
                out.writeUTF(names.replaceAll(m -> Matcher.quoteReplacement(ANDROIDX.getOrDefault(m.group(), m.group()))));
                continue;
            }
            int size;
            switch (tag) {
                case 5: case 6: size = 8; i++; break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: size = 4; break;
                case 15: size = 3; break;
                case 7: case 8: case 16: case 19: case 20: size = 2; break;
                default: throw new IOException("unknown constant tag " + tag);
            }
            out.write(in.readNBytes(size));
        }
        in.transferTo(out);
        return bytes.toByteArray();
    }
}
