// Stands in for SVGAPlayer (com.opensource.svgaplayer.SVGAParser): reads an SVGA file (an asset by
// name, else a file path, or a URL), parses it on a worker thread (2.x: zlib-deflated protobuf
// MovieEntity; 1.x: zip with movie.spec JSON and PNG images) and calls back on the main thread with
// the SVGAVideoEntity, or onError().
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SVGAParser {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "SVGAParser");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    /** An asset of that name, or else a file at that path. */
    public void parse(final String assetsName, final ParseCompletion callback) {
        run(callback, new Source() {
            @Override
            public InputStream open() throws IOException {
                // Falls back to reading a file at that path when no such asset opens. SVGAPlayer's
                // asset parse reports onError instead.
                try {
                    return context.getAssets().open(assetsName);
                } catch (IOException | RuntimeException e) {
                    return new FileInputStream(new File(assetsName));
                }
            }
        });
    }

    public void parse(final URL url, final ParseCompletion callback) {
        run(callback, new Source() {
            @Override
            public InputStream open() throws IOException {
                if (url == null) {
                    throw new IOException("no url");
                }
                // The stream is fetched afresh on every call. SVGAPlayer's own download and its
                // disk cache by URL are not imitated.
                return url.openStream();
            }
        });
    }

    private interface Source {
        InputStream open() throws IOException;
    }

    private void run(final ParseCompletion callback, final Source source) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SVGAVideoEntity entity = null;
                try (InputStream in = source.open()) {
                    entity = decode(readAll(in));
                } catch (Exception e) {
                    entity = null;
                }
                final SVGAVideoEntity result = entity;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (result != null) {
                            callback.onComplete(result);
                        } else {
                            callback.onError();
                        }
                    }
                });
            }
        });
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static SVGAVideoEntity decode(byte[] bytes) throws Exception {
        if (bytes.length > 4 && bytes[0] == 'P' && bytes[1] == 'K' && bytes[2] == 3 && bytes[3] == 4) {
            return decodeZip(bytes);
        }
        byte[] movie = readAll(new InflaterInputStream(new ByteArrayInputStream(bytes)));
        SVGAVideoEntity entity = new SVGAVideoEntity();
        readMovie(new Proto(movie), entity);
        if (entity.frames <= 0) {
            throw new IOException("not an SVGA movie");
        }
        return entity;
    }

    // ---- 1.x: zip with movie.spec (JSON) or movie.binary (protobuf), and images ----

    private static SVGAVideoEntity decodeZip(byte[] bytes) throws Exception {
        SVGAVideoEntity entity = new SVGAVideoEntity();
        String spec = null;
        byte[] binary = null;
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                String name = entry.getName();
                byte[] data = readAll(zip);
                if (name.equals("movie.spec")) {
                    spec = new String(data, StandardCharsets.UTF_8);
                } else if (name.equals("movie.binary")) {
                    binary = data;
                } else if (name.endsWith(".png")) {
                    String key = name.substring(name.lastIndexOf('/') + 1).replace(".png", "");
                    entity.images.put(key, BitmapFactory.decodeByteArray(data, 0, data.length));
                }
            }
        }
        if (binary != null) {
            readMovie(new Proto(binary), entity);
        } else if (spec != null) {
            readSpec(new JSONObject(spec), entity);
        } else {
            throw new IOException("no movie in zip");
        }
        return entity;
    }

    private static void readSpec(JSONObject json, SVGAVideoEntity entity) throws Exception {
        JSONObject movie = json.getJSONObject("movie");
        JSONObject viewBox = movie.getJSONObject("viewBox");
        entity.viewBoxWidth = (float) viewBox.optDouble("width", 0);
        entity.viewBoxHeight = (float) viewBox.optDouble("height", 0);
        entity.FPS = movie.optInt("fps", 20);
        entity.frames = movie.optInt("frames", 0);
        JSONArray sprites = json.optJSONArray("sprites");
        for (int i = 0; sprites != null && i < sprites.length(); i++) {
            JSONObject s = sprites.getJSONObject(i);
            SVGAVideoEntity.Sprite sprite = new SVGAVideoEntity.Sprite();
            sprite.imageKey = s.optString("imageKey", null);
            JSONArray frames = s.optJSONArray("frames");
            for (int f = 0; frames != null && f < frames.length(); f++) {
                JSONObject fr = frames.getJSONObject(f);
                SVGAVideoEntity.Frame frame = new SVGAVideoEntity.Frame();
                frame.alpha = (float) fr.optDouble("alpha", 0);
                JSONObject layout = fr.optJSONObject("layout");
                if (layout != null) {
                    frame.width = (float) layout.optDouble("width", 0);
                    frame.height = (float) layout.optDouble("height", 0);
                }
                JSONObject t = fr.optJSONObject("transform");
                if (t != null) {
                    frame.transform = new float[]{(float) t.optDouble("a", 1), (float) t.optDouble("b", 0),
                            (float) t.optDouble("c", 0), (float) t.optDouble("d", 1),
                            (float) t.optDouble("tx", 0), (float) t.optDouble("ty", 0)};
                }
                sprite.frames.add(frame);
            }
            entity.sprites.add(sprite);
        }
    }

    // ---- 2.x: protobuf MovieEntity {2 params, 3 images, 4 sprites} ----

    private static void readMovie(Proto p, SVGAVideoEntity entity) throws IOException {
        while (p.hasMore()) {
            int tag = p.varint();
            int field = tag >>> 3;
            if (field == 2) {
                Proto params = p.message();
                while (params.hasMore()) {
                    int t = params.varint();
                    switch (t >>> 3) {
                        case 1: entity.viewBoxWidth = params.fixed32Float(); break;
                        case 2: entity.viewBoxHeight = params.fixed32Float(); break;
                        case 3: entity.FPS = params.varint(); break;
                        case 4: entity.frames = params.varint(); break;
                        default: params.skip(t); break;
                    }
                }
            } else if (field == 3) {
                Proto image = p.message();
                String key = null;
                byte[] data = null;
                while (image.hasMore()) {
                    int t = image.varint();
                    if (t >>> 3 == 1) {
                        key = new String(image.bytes(), StandardCharsets.UTF_8);
                    } else if (t >>> 3 == 2) {
                        data = image.bytes();
                    } else {
                        image.skip(t);
                    }
                }
                if (key != null && data != null) {
                    entity.images.put(key, BitmapFactory.decodeByteArray(data, 0, data.length));
                }
            } else if (field == 4) {
                entity.sprites.add(readSprite(p.message()));
            } else {
                p.skip(tag);
            }
        }
    }

    private static SVGAVideoEntity.Sprite readSprite(Proto p) throws IOException {
        SVGAVideoEntity.Sprite sprite = new SVGAVideoEntity.Sprite();
        while (p.hasMore()) {
            int tag = p.varint();
            if (tag >>> 3 == 1) {
                sprite.imageKey = new String(p.bytes(), StandardCharsets.UTF_8);
            } else if (tag >>> 3 == 2) {
                sprite.frames.add(readFrame(p.message()));
            } else {
                p.skip(tag);
            }
        }
        return sprite;
    }

    private static SVGAVideoEntity.Frame readFrame(Proto p) throws IOException {
        SVGAVideoEntity.Frame frame = new SVGAVideoEntity.Frame();
        while (p.hasMore()) {
            int tag = p.varint();
            int field = tag >>> 3;
            if (field == 1) {
                frame.alpha = p.fixed32Float();
            } else if (field == 2 || field == 3) {
                Proto m = p.message();
                float[] values = field == 2 ? new float[4] : new float[]{1, 0, 0, 1, 0, 0};
                while (m.hasMore()) {
                    int t = m.varint();
                    int index = (t >>> 3) - 1;
                    if ((t & 7) == 5 && index >= 0 && index < values.length) {
                        values[index] = m.fixed32Float();
                    } else {
                        m.skip(t);
                    }
                }
                if (field == 2) {
                    frame.width = values[2];
                    frame.height = values[3];
                } else {
                    frame.transform = values;
                }
            } else {
                p.skip(tag);
            }
        }
        return frame;
    }

    /** A minimal protobuf wire-format reader. */
    private static final class Proto {
        private final ByteBuffer buf;

        Proto(byte[] data) {
            this(ByteBuffer.wrap(data));
        }

        private Proto(ByteBuffer buf) {
            this.buf = buf.order(ByteOrder.LITTLE_ENDIAN);
        }

        boolean hasMore() {
            return buf.hasRemaining();
        }

        int varint() {
            long result = 0;
            for (int shift = 0; shift < 64; shift += 7) {
                byte b = buf.get();
                result |= (long) (b & 0x7f) << shift;
                if ((b & 0x80) == 0) {
                    break;
                }
            }
            return (int) result;
        }

        float fixed32Float() {
            return buf.getFloat();
        }

        byte[] bytes() {
            byte[] out = new byte[varint()];
            buf.get(out);
            return out;
        }

        Proto message() {
            return new Proto(bytes());
        }

        void skip(int tag) throws IOException {
            switch (tag & 7) {
                case 0: varint(); break;
                case 1: buf.position(buf.position() + 8); break;
                case 2: bytes(); break;
                case 5: buf.position(buf.position() + 4); break;
                default: throw new IOException("bad wire type " + (tag & 7));
            }
        }
    }
}
