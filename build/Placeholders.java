// Makes the placeholder pictures that the catalogue names, once, from the project root:
//     java build/Placeholders.java
// Each is one solid circle on a white ground, 160x160, its colour taken from its path so that
// pictures tell apart. Asset paths go under src/main/assets/; the gs:// objects of the cloud
// catalogue go under stubs/bucket/, the storage stand-in's bucket. Existing files are kept.
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public class Placeholders {
    // A picture named in the code: pics/xxx.jpg, ad/xxx.png ...
    static final Pattern NAMED = Pattern.compile("\"(?:file:///android_asset/)?((?:pics|editor)/[\\w.]+\\.jpg|ad/[\\w.]+\\.(?:jpg|png))\"");
    // A group whose pictures are numbered p1..pN in its cover's folder, with its size:
    // Group(id, cid, "cover", vip, price, size, ...), {"size":N, ..."cover":"..."}, cover = "...", price = P, size = N
    static final Pattern[] GROUPS = {
        Pattern.compile("Group\\(\\d+, *\\d+, *\"([^\"]+)\", *\\w+, *\\d+, *(\\d+)"),
        Pattern.compile("\"size\":(\\d+)[^}]*\"cover\":\"([^\"]+)\""),
        Pattern.compile("cover = \"([^\"]+)\", price = \\d+, size = (\\d+)"),
    };
    static final Pattern NUMBERED = Pattern.compile("(.*)/p(\\d+)\\.(\\w+)");

    public static void main(String[] args) throws IOException {
        TreeSet<String> paths = new TreeSet<>();
        for (int i = 1; i <= 66; i++) paths.add(String.format("editor/editor%02d.jpg", i));
        try (Stream<Path> files = Files.walk(Path.of("src/main/java"))) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                String text = Files.readString(file);
                Matcher m = NAMED.matcher(text);
                while (m.find()) paths.add(m.group(1));
                for (int g = 0; g < GROUPS.length; g++) {
                    m = GROUPS[g].matcher(text);
                    while (m.find()) {
                        String cover = m.group(g == 1 ? 2 : 1);
                        int size = Integer.parseInt(m.group(g == 1 ? 1 : 2));
                        Matcher n = NUMBERED.matcher(cover);
                        if (cover.startsWith("https://") || !n.matches()) continue;
                        String digits = "%0" + n.group(2).length() + "d";
                        for (int i = 1; i <= size; i++) {
                            paths.add(n.group(1) + "/p" + String.format(digits, i) + "." + n.group(3));
                        }
                    }
                }
            }
        }
        int made = 0;
        for (String path : paths) {
            File out = path.startsWith("gs://") ? new File("stubs/bucket", path.substring(5)) : new File("src/main/assets", path);
            if (out.exists()) continue;
            out.getParentFile().mkdirs();
            write(draw(path), path.substring(path.lastIndexOf('.') + 1), out);
            made++;
        }
        System.out.println(paths.size() + " pictures named, " + made + " made");
    }

    static BufferedImage draw(String path) {
        BufferedImage image = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 160, 160);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        g.setColor(Color.getHSBColor((path.hashCode() & 0xffff) / 65536f, 0.8f, 0.75f));
        g.fillOval(24, 24, 112, 112);
        g.dispose();
        return image;
    }

    static void write(BufferedImage image, String format, File out) throws IOException {
        ImageWriter writer = ImageIO.getImageWritersBySuffix(format).next();
        ImageWriteParam param = writer.getDefaultWriteParam();
        if (param.canWriteCompressed() && format.equals("jpg")) {
            param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            param.setCompressionQuality(0.95f);
        }
        try (ImageOutputStream stream = ImageIO.createImageOutputStream(out)) {
            writer.setOutput(stream);
            writer.write(null, new IIOImage(image, null, null), param);
        }
        writer.dispose();
    }
}
