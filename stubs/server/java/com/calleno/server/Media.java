// Stand-in of CalleNo's API server: the media files it serves under files/ (contest covers, banners,
// instrumentals, the seeded takes), made in code at start so that the repository holds no binary files.
package com.calleno.server;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

import javax.imageio.ImageIO;

final class Media {
    private static final int SAMPLE_RATE = 16000;

    private Media() {
    }

    // a PNG of the given size, a diagonal gradient between two "#rrggbb" colors
    static byte[] png(int width, int height, List<String> colors) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setPaint(new GradientPaint(0, 0, Color.decode(colors.get(0)), width, height, Color.decode(colors.get(1))));
        graphics.fillRect(0, 0, width, height);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    // a 16-bit mono PCM WAV of a tone pulsing twice a second
    static byte[] wav(double toneHz, int seconds) {
        int samples = SAMPLE_RATE * seconds;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        wav.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16);
        wav.put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            double time = (double) i / SAMPLE_RATE;
            double pulse = 0.6 + 0.4 * Math.cos(2 * Math.PI * 2 * time);
            wav.putShort((short) (8000 * pulse * Math.sin(2 * Math.PI * toneHz * time)));
        }
        return wav.array();
    }
}
