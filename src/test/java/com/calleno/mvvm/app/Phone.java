package com.calleno.mvvm.app;

import android.media.AudioTrack;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

// The device the karaoke jobs run on, set up as a phone is (@Config(shadows = {Phone.Speaker.class, Phone.Microphone.class})
// and Phone.setUp()): an AAC decoder, a microphone that writes what the singer sings, and a speaker that plays in time.
final class Phone {
    /**
     * The rate of both the recorded take and the speaker's clock.
     */
    private static final int SAMPLE_RATE = 16000;

    // what the microphone hears while it records, and the recorder it last recorded for
    static byte[] voice;
    static Microphone recorder;
    // the tracks the speaker has had sound for (added on the players' threads while a test counts them)
    static final Set<AudioTrack> sounding = ConcurrentHashMap.newKeySet();

    static void setUp() {
        // the phone's AAC decoder, which here hands the frames' payload on as their PCM
        ShadowMediaCodec.addDecoder("c2.android.aac.decoder", new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in)));
        MediaFormat aac = new MediaFormat();
        aac.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c2.android.aac.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(aac).build()).build());
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> sounding.add(track));
        // The set is static and outlives a test, so it starts empty each time.
        sounding.clear();
        // Each test starts with singer 1's take and no recorder.
        voice = take(1);
        recorder = null;
    }

    static boolean recording() {
        // Only the recorder that last started counts.
        return recorder != null && recorder.getState() == ShadowMediaRecorder.STATE_RECORDING;
    }

    // how many tracks the speaker is playing
    static long playing() {
        return sounding.stream().filter(track -> track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING).count();
    }

    // an ADTS AAC stream (16 kHz, mono) of a few seconds, as the recorder writes it: frames of 1024 samples whose
    // payload is the singer's PCM, here a pattern made from the given number
    static byte[] take(int singer) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The frame length counts the 7-byte header plus 2048 payload bytes (1024 16-bit mono
        // samples): 2055.
        int length = 7 + 2048;
        // 3 * 16000 / 1024 = 46 frames after integer division, about 2.9 s.
        for (int frame = 0; frame < 3 * SAMPLE_RATE / 1024; frame++) {
            // The 13-bit frame length is split across three bytes: the top 2 bits (2055 >> 11 =
            // 1), the middle 8, then the low 3 (7) in the top of the sixth byte.
            out.write(new byte[] {(byte) 0xFF, (byte) 0xF1, 0x60, (byte) (0x40 | length >> 11), (byte) (length >> 3),
                    (byte) ((length & 7) << 5 | 0x1F), (byte) 0xFC}, 0, 7);
            for (int i = 0; i < 2048; i++) {
                // write(int) keeps only the low 8 bits, so the pattern wraps. Singer 0 gives
                // all-zero payload.
                out.write(singer * (frame + i));
            }
        }
        return out.toByteArray();
    }

    // The microphone: while the recorder records, what it hears goes to the recorder's file.
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void start() {
            // The recorder is started first, so recording() sees it recording. The whole take is
            // written at once, however long recording lasts.
            super.start();
            recorder = this;
            try {
                Files.write(Paths.get(getOutputPath()), voice);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    // The speaker: an AudioTrack plays what is written to it at its sample rate on the device's clock, from a buffer
    // of half a second (Robolectric's takes all at once and counts it played).
    @Implements(AudioTrack.class)
    public static class Speaker extends ShadowAudioTrack {
        @RealObject
        private AudioTrack track;
        private long written;
        private long playedBefore;
        private long playingSince = -1;

        private long played() {
            // Frames played are those before the last pause plus those elapsed since play, e.g.
            // 250 ms at 16000 Hz = 4000.
            long played = playedBefore + (playingSince < 0 ? 0
                    : (SystemClock.uptimeMillis() - playingSince) * track.getSampleRate() / 1000);
            // The head never passes what was written.
            return Math.min(played, written);
        }

        private int room(int bytes) {
            int frameSize = 2 * track.getChannelCount();
            // At most half a second is queued: 16000 Hz mono allows 8000 frames, 16000 bytes, less
            // what is still unplayed.
            return Math.min(bytes, (int) (track.getSampleRate() / 2 - (written - played())) * frameSize);
        }

        private int wrote(int bytes) {
            // Written is counted in frames. The byte count is returned unchanged.
            written += bytes / (2 * track.getChannelCount());
            return bytes;
        }

        @Implementation
        @Override
        protected int native_write_byte(byte[] data, int offset, int size, int format, boolean blocking) {
            int room = room(size);
            // Returns 0 when the half second is full, so the writer retries later rather than
            // queueing more.
            return room <= 0 ? 0 : wrote(super.native_write_byte(data, offset, room, format, blocking));
        }

        @Implementation
        @Override
        protected int native_write_native_bytes(ByteBuffer data, int position, int size, int format, boolean blocking) {
            int room = room(size);
            return room <= 0 ? 0 : wrote(super.native_write_native_bytes(data, position, room, format, blocking));
        }

        @Implementation
        @Override
        protected int getPlaybackHeadPosition() {
            return (int) played();
        }

        @Implementation
        @Override
        protected void play() {
            super.play();
            // The clock starts at play. played() adds the time elapsed since.
            playingSince = SystemClock.uptimeMillis();
        }

        @Implementation
        protected void native_pause() {
            // Elapsed frames fold into playedBefore, and the clock stops until the next play.
            playedBefore = played();
            playingSince = -1;
        }

        @Implementation
        @Override
        protected void flush() {
            super.flush();
            // Dropping the queue resets both counts, so the head starts over at 0.
            written = playedBefore = 0;
        }
    }

    private Phone() {
    }
}
