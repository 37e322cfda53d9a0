// Stand-in of the app's servers: reads a multipart/form-data body (uploads) into the request's parameters; a file
// part is kept under "<name>.file" as its size and under "<name>.filename" as the name the app gave it.
package server;

import java.nio.charset.StandardCharsets;
import java.util.Map;

class Multipart {

    static void parse(String contentType, byte[] body, Map<String, String> into) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) return;
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "").trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = attribute(head, "name");
            if (name == null) continue;
            String filename = attribute(head, "filename");
            if (filename != null) {
                into.put(name + ".filename", filename);
                into.put(name + ".file", String.valueOf(content.length()));
            } else {
                into.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String head, String name) {
        int i = head.indexOf(" " + name + "=\"");
        if (i < 0) i = head.indexOf(";" + name + "=\"");
        if (i < 0) return null;
        int start = i + name.length() + 3;
        return head.substring(start, head.indexOf('"', start));
    }
}
