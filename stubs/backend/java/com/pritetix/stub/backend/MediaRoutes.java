/*
 * Stand-in for the app's REST backend, for runs and tests on this machine.
 * MediaRoutes: photo and video upload, and serving the stored bytes back at absolute URLs.
 */
package com.pritetix.stub.backend;

import java.util.Arrays;
import java.util.Locale;

/** media/upload (multipart part "file") → {"url"}; GET uploads/{name} with byte ranges for video. */
final class MediaRoutes implements Router.Group {

    @Override
    public void register(Router r, Store store) {
        r.post("media/upload", MediaRoutes::upload);
        r.get("uploads/{name}", MediaRoutes::serve);
    }

    static Object upload(Request req) {
        Store.User me = req.user();
        Request.Part file = req.part("file");
        if (file == null || file.bytes.length == 0) throw ApiError.bad("No file was uploaded.");
        String type = contentType(file.filename, file.contentType);
        if (!type.startsWith("image/") && !type.startsWith("video/")) {
            throw ApiError.bad("Only photos and videos can be uploaded.");
        }
        String url = req.store.putMedia(file.bytes, type, extension(file.filename, type), me.id);
        return Json.obj("url", url);
    }

    /** The stored bytes with their type; "Range: bytes=a-b" gets a 206 part (video players ask). */
    static Object serve(Request req) {
        Store.Media m = req.store.media.get(req.param("name"));
        if (m == null) throw ApiError.notFound("File not found.");
        String range = req.header("Range");
        int total = m.bytes.length;
        if (range != null && range.startsWith("bytes=") && !range.contains(",") && total > 0) {
            String[] bounds = range.substring(6).trim().split("-", -1);
            try {
                int start;
                int end;
                if (bounds[0].isEmpty()) {
                    start = Math.max(0, total - Integer.parseInt(bounds[1]));
                    end = total - 1;
                } else {
                    start = Integer.parseInt(bounds[0]);
                    end = bounds[1].isEmpty() ? total - 1 : Math.min(total - 1, Integer.parseInt(bounds[1]));
                }
                if (start >= total || start > end) {
                    return Reply.bytes(416, m.contentType, new byte[0]).header("Content-Range", "bytes */" + total);
                }
                return Reply.bytes(206, m.contentType, Arrays.copyOfRange(m.bytes, start, end + 1))
                        .header("Content-Range", "bytes " + start + "-" + end + "/" + total)
                        .header("Accept-Ranges", "bytes");
            } catch (NumberFormatException ignored) {
                // An unreadable range gets the whole file.
            }
        }
        return Reply.bytes(200, m.contentType, m.bytes).header("Accept-Ranges", "bytes");
    }

    /** The part's type, or one guessed from the file name when it is missing or generic. */
    static String contentType(String filename, String given) {
        String g = given == null ? "" : given.toLowerCase(Locale.US).split(";")[0].trim();
        if (!g.isEmpty() && !g.equals("application/octet-stream")) return g;
        String f = filename == null ? "" : filename.toLowerCase(Locale.US);
        if (f.endsWith(".jpg") || f.endsWith(".jpeg")) return "image/jpeg";
        if (f.endsWith(".png")) return "image/png";
        if (f.endsWith(".webp")) return "image/webp";
        if (f.endsWith(".mp4")) return "video/mp4";
        if (f.endsWith(".3gp")) return "video/3gpp";
        if (f.endsWith(".webm")) return "video/webm";
        return g.isEmpty() ? "application/octet-stream" : g;
    }

    /** File extension for a stored name: the app tells videos from photos by it (".mp4"). */
    static String extension(String filename, String contentType) {
        String type = contentType(filename, contentType);
        switch (type) {
            case "image/jpeg": return ".jpg";
            case "image/png": return ".png";
            case "image/webp": return ".webp";
            case "image/gif": return ".gif";
            case "video/mp4": return ".mp4";
            case "video/3gpp": return ".3gp";
            case "video/webm": return ".webm";
            default: break;
        }
        if (filename != null && filename.matches(".*\\.[A-Za-z0-9]{1,5}$")) {
            return filename.substring(filename.lastIndexOf('.')).toLowerCase(Locale.US);
        }
        return "";
    }
}
