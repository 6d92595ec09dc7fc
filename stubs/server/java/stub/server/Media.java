// Stand-in for the app's server (tests and the start command): the bytes it makes at request time,
// namely the "AI" picture drawn from keyword ids and the Live2D model zips built from data/models.
package stub.server;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import java.util.zip.*;

final class Media {
    static final int SIZE = 64;

    private Media() {}

    /**
     * A 64x64 PNG with one horizontal band per keyword id in {@code prompt} ("3,7,12"), top to bottom,
     * each coloured from its id. IllegalArgumentException if the prompt holds no ids or a non-number.
     */
    static byte[] drawPrompt(String prompt) throws IOException {
        List<Integer> ids = new ArrayList<>();
        for (String s : prompt.split(",")) if (!s.trim().isEmpty()) ids.add(Integer.parseInt(s.trim()));
        if (ids.isEmpty()) throw new IllegalArgumentException("no keyword ids in prompt");
        BufferedImage img = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < SIZE; y++)
            for (int x = 0; x < SIZE; x++) img.setRGB(x, y, colour(ids.get(y * ids.size() / SIZE)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A bright colour whose hue is spread by the golden ratio, so neighbouring ids differ clearly. */
    static int colour(int seed) {
        float hue = (float) ((seed * 0.618033988749895) % 1.0);
        return Color.HSBtoRGB(hue < 0 ? hue + 1 : hue, 0.6f, 0.95f) & 0xFFFFFF;
    }

    /** "png" or "jpg" from the file's magic bytes, else null. */
    static String imageExtension(byte[] b) {
        if (b.length > 8 && (b[0] & 0xFF) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "png";
        if (b.length > 3 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xD8) return "jpg";
        return null;
    }

    /**
     * The contents of {@code dir} (not dir itself) as a zip, each directory entry before its files.
     * Sorted, with a fixed time, so every build gives the same bytes and byte ranges stay valid.
     * Null if dir is not a directory.
     */
    static byte[] zipFolder(Path dir) throws IOException {
        if (dir == null || !Files.isDirectory(dir)) return null;
        List<Path> paths;
        try (Stream<Path> walk = Files.walk(dir)) {
            paths = walk.filter(p -> !p.equals(dir)).sorted().collect(Collectors.toList());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Path p : paths) {
                boolean isDir = Files.isDirectory(p);
                String name = dir.relativize(p).toString().replace('\\', '/');
                ZipEntry e = new ZipEntry(isDir ? name + "/" : name);
                e.setTime(1704067200000L); // 2024-01-01
                zip.putNextEntry(e);
                if (!isDir) zip.write(Files.readAllBytes(p));
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }
}
