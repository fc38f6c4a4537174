/*
 * Stand-in for a Cyribex 3D printer, for runs and tests of the app on this machine. JDK only.
 * It binds one loopback address (127.0.0.x): TCP at the given port (the app's Constants.PORT_NUMBER)
 * speaks the protocol defined at the top of src/main/c/CubiCore.c, and HTTP at port 8000 serves
 * "/" (a plain page for the app's camera view) and "/ip" (the caller's address as text, for the
 * app's public-IP lookup).
 * Files: memory 0 (internal) lists FILES/internal, memory 1 (external) lists FILES/external.
 * A file is printable when it holds a G or M command; its header comes from ";Field:value" comment
 * lines named after the CubiGCodeHeader fields, else from the file itself (see readHeader).
 *
 *   java stubs/printer/PrinterStandIn.java --address 127.0.0.2 --port 5000 --files DIR
 *        [--host CYRIBEX-STANDIN] [--nick NAME]
 *   in process: PrinterStandIn p = new PrinterStandIn("127.0.0.2", 5000, dir, host, nick);
 *               p.start(); ... p.stop();
 */
package printer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PrinterStandIn {
    public static final String DEFAULT_HOST = "CYRIBEX-STANDIN";
    static final int HTTP_PORT = 8000;
    static final int TICK_MS = 500;
    static final int VERSION_MAJOR = 1, VERSION_SUB = 0, VERSION_MINOR = 0;
    static final float AMBIENT = 25, HEAT_STEP = 25, LAYER_HEIGHT = 0.2f;

    // Header fields (CubiCore.c)
    static final int START_WIFI = 3, START_CUBI_CONTROL = 4, CMD_IS_CYRIBEX = 0x67, CMD_MONITOR = 0x80;
    static final int ERR_SUCCESS = 2, ERR_COMMAND = 5, ERR_DATA = 6;
    static final int FLAG_MONITORING = 2, FLAG_SIMPLE_ACK = 3, FLAG_DIR = 4, FLAG_FILE = 5, FLAG_JOB = 6;
    // ECubiCoreCommand
    static final int CC_CONTROL_PRINT = 0, CC_CONTROL_PAUSE = 1, CC_CONTROL_RESUME = 2, CC_CONTROL_STOP = 3,
            CC_CONTROL_CAMERA = 4, CC_WRITE_CLIENT_INFORMATION = 5, CC_READ_FILE_LIST = 6, CC_READ_CURRENT_JOB = 7,
            CC_READ_FILE_INFO = 8, CC_WRITE_NICKNAME = 9, CC_TEST_ECHO = 10;
    // ECubiPrintMonitorMessage
    static final int IDLE = 0x01, HEAT_ALL = 0x03, PRINTING = 0x07, PAUSE_START = 0x08, STOP_START = 0x09,
            COMPLETED = 0x10, PAUSE_END = 0x35, STOP_END = 0x36, RESUME = 0x37;
    // ECubiImageFormat.CUBI_IMAGE_FORMAT_32BIT_COMPRESS, for a PNG thumbnail
    static final int THUMB_PNG = 0x07;

    private final InetAddress address;
    private final int port;
    private final File files;
    private final String host;
    private volatile String nickname;

    private ServerSocket server;
    private HttpServer http;
    private ScheduledExecutorService ticker;
    private final List<Connection> connections = new CopyOnWriteArrayList<>();
    // Registered clients (WRITE_CLIENT_INFORMATION), by device UUID: [push token, UUID, model].
    private final Map<String, List<String>> clients = new ConcurrentHashMap<>();

    // Printer state, guarded by this.
    private int state = IDLE;
    private Header job;
    private int jobStart;
    private long elapsedMs;
    private final float[] temp = {AMBIENT, AMBIENT, AMBIENT, AMBIENT};  // ext1, ext2, bed, chamber
    private final float[] target = new float[4];
    private final int[] material = new int[2];  // the loaded spools' material codes, ext1 and ext2

    public PrinterStandIn(String address, int port, File files, String host, String nickname) throws IOException {
        this.address = InetAddress.getByName(address);
        // Only a loopback address is accepted, so only clients on this machine can connect, unlike
        // a real printer, which listens on its network interface where the phone reaches it over
        // the local network.
        if (!this.address.isLoopbackAddress())
            throw new IllegalArgumentException("only a loopback address: " + address);
        this.port = port;
        this.files = files;
        this.host = host;
        this.nickname = nickname;
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> opt = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2)
            opt.put(args[i], args[i + 1]);
        PrinterStandIn printer = new PrinterStandIn(opt.getOrDefault("--address", "127.0.0.2"),
                Integer.parseInt(opt.getOrDefault("--port", "5000")), new File(opt.getOrDefault("--files", ".")),
                opt.getOrDefault("--host", DEFAULT_HOST), opt.getOrDefault("--nick", opt.getOrDefault("--host", DEFAULT_HOST)));
        printer.start();
        System.out.println("Printer stand-in on " + printer.address.getHostAddress() + ":" + printer.port
                + " and :" + HTTP_PORT + ", files " + printer.files.getAbsolutePath());
        Thread.currentThread().join();
    }

    public synchronized void start() throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(address, port));
        http = HttpServer.create(new InetSocketAddress(address, HTTP_PORT), 0);
        http.createContext("/", this::camera);
        http.createContext("/ip", this::callerAddress);
        http.start();
        ticker = Executors.newSingleThreadScheduledExecutor(r -> daemon(r, "stand-in ticker"));
        ticker.scheduleAtFixedRate(this::tick, TICK_MS, TICK_MS, TimeUnit.MILLISECONDS);
        final ServerSocket listening = server;
        daemon(() -> {
            try {
                while (true) {
                    Connection c = new Connection(listening.accept());
                    connections.add(c);
                    daemon(c::run, "stand-in connection").start();
                }
            } catch (IOException e) {
                // closed by stop()
            }
        }, "stand-in accept").start();
    }

    public synchronized void stop() {
        if (server == null)
            return;
        ticker.shutdownNow();
        http.stop(0);
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (Connection c : connections)
            c.close();
        server = null;
    }

    /** Loads a spool on extruder 1 or 2: monitor packets report its material code from then on. */
    public synchronized void loadMaterial(int extruder, int code) {
        material[extruder - 1] = code;
    }

    public String getNickname() {
        return nickname;
    }

    public Map<String, List<String>> getClients() {
        return clients;
    }

    /** The sessions open now: connections that asked whether this is a printer and are not closed. */
    public int getSessions() {
        int open = 0;
        for (Connection c : connections)
            if (c.session)
                open++;
        return open;
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    // ---- HTTP ----

    private void camera(HttpExchange ex) throws IOException {
        String page;
        synchronized (this) {
            page = "<html><head><title>" + nickname + "</title></head><body><h1>" + nickname + " (" + host + ")</h1>"
                    + "<p>State 0x" + Integer.toHexString(state) + (job != null ? ", job " + job.modelName : "")
                    + "</p><p>Extruder " + Math.round(temp[0]) + " / " + Math.round(target[0]) + " &deg;C, bed "
                    + Math.round(temp[2]) + " / " + Math.round(target[2]) + " &deg;C</p></body></html>";
        }
        reply(ex, "text/html; charset=utf-8", page);
    }

    private void callerAddress(HttpExchange ex) throws IOException {
        reply(ex, "text/plain; charset=utf-8", ex.getRemoteAddress().getAddress().getHostAddress() + "\n");
    }

    private static void reply(HttpExchange ex, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- packets ----

    static byte[] packet(int start, int cmd, int flag, int p1, int p2, int err, byte[] ext) {
        ByteBuffer b = ByteBuffer.allocate(32 + ext.length).order(ByteOrder.LITTLE_ENDIAN);
        b.put((byte) start).put((byte) cmd).putShort((short) flag).putInt(p1).putInt(p2).putInt(ext.length);
        b.position(27);
        b.put((byte) err);
        b.putInt(28, checksum(b.array()));
        b.position(32);
        b.put(ext);
        return b.array();
    }

    static int checksum(byte[] h) {
        int sum = 0;
        for (int i = 0; i < 28; i++)
            sum += h[i];
        return sum;
    }

    /** Builds an ext: a String as str, an Integer as i32, a Float as f32, a byte[] as its bytes. */
    static byte[] ext(Object... fields) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object f : fields) {
            byte[] raw = f instanceof byte[] ? (byte[]) f
                    : f instanceof String ? ((String) f).getBytes(StandardCharsets.UTF_8) : new byte[0];
            ByteBuffer b = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
            if (f instanceof String)
                b.putShort((short) raw.length);
            else if (f instanceof Integer)
                b.putInt((Integer) f);
            else if (f instanceof Float)
                b.putFloat((Float) f);
            out.write(b.array(), 0, b.position());
            out.write(raw, 0, raw.length);
        }
        return out.toByteArray();
    }

    class Connection {
        private final Socket socket;
        private volatile boolean session;

        Connection(Socket socket) {
            this.socket = socket;
        }

        void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                byte[] h = new byte[32];
                while (true) {
                    in.readFully(h);
                    ByteBuffer b = ByteBuffer.wrap(h).order(ByteOrder.LITTLE_ENDIAN);
                    int extLen = b.getInt(12);
                    if (b.getInt(28) != checksum(h) || extLen < 0 || extLen > 4 * 1024 * 1024)
                        break;
                    byte[] ext = new byte[extLen];
                    in.readFully(ext);
                    if (h[0] == START_WIFI && (h[1] & 0xff) == CMD_IS_CYRIBEX) {
                        send(packet(START_WIFI, CMD_IS_CYRIBEX, 0, 0, 0, ERR_SUCCESS, probeReply()));
                        session = true;
                    } else if (h[0] == START_CUBI_CONTROL) {
                        command(h[1] & 0xff, b.getInt(4), b.getInt(8), arguments(ext));
                    }
                }
            } catch (IOException e) {
                // peer closed
            }
            close();
        }

        synchronized void send(byte[] bytes) throws IOException {
            OutputStream out = socket.getOutputStream();
            out.write(bytes);
            out.flush();
        }

        void close() {
            session = false;
            connections.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        private List<String> arguments(byte[] ext) {
            List<String> args = new ArrayList<>();
            ByteBuffer b = ByteBuffer.wrap(ext).order(ByteOrder.LITTLE_ENDIAN);
            int argc = b.remaining() >= 2 ? b.getShort() & 0xffff : 0;
            for (int i = 0; i < argc && b.remaining() >= 2; i++) {
                int n = Math.min(b.getShort() & 0xffff, b.remaining());
                args.add(new String(ext, b.position(), n, StandardCharsets.UTF_8));
                b.position(b.position() + n);
            }
            return args;
        }

        private void ack(int cmd, int p1, int p2, boolean ok) throws IOException {
            send(packet(START_CUBI_CONTROL, cmd, FLAG_SIMPLE_ACK, p1, p2, ok ? ERR_SUCCESS : ERR_COMMAND, new byte[0]));
        }

        private void command(int cmd, int p1, int p2, List<String> args) throws IOException {
            String arg = args.isEmpty() ? "" : args.get(0);
            switch (cmd) {
                case CC_CONTROL_PRINT:
                    ack(cmd, p1, p2, startPrint(resolve(p1, arg)));
                    break;
                case CC_CONTROL_PAUSE:
                case CC_CONTROL_RESUME:
                case CC_CONTROL_STOP:
                    ack(cmd, p1, p2, control(cmd));
                    break;
                case CC_WRITE_NICKNAME:
                    if (!arg.isEmpty())
                        nickname = arg;
                    ack(cmd, p1, p2, !arg.isEmpty());
                    break;
                case CC_WRITE_CLIENT_INFORMATION:
                    // argv: push token, device UUID, phone model; p2 0 registers, 1 unregisters.
                    if (args.size() == 3 && p2 == 0)
                        clients.put(args.get(1), args);
                    else if (args.size() == 3)
                        clients.remove(args.get(1));
                    ack(cmd, p1, p2, args.size() == 3);
                    break;
                case CC_CONTROL_CAMERA:
                case CC_TEST_ECHO:
                    ack(cmd, p1, p2, true);
                    break;
                case CC_READ_FILE_LIST:
                    listFolder(p1, p2, resolve(p1, arg));
                    break;
                case CC_READ_FILE_INFO: {
                    File f = resolve(p1, arg);
                    Header hdr = f != null ? readHeader(f) : null;
                    send(packet(START_CUBI_CONTROL, cmd, FLAG_FILE, p1, p2, hdr != null ? ERR_SUCCESS : ERR_DATA,
                            ext(0, 0, f != null ? f.getName() : arg, new byte[]{(byte) (hdr != null ? 1 : 0)},
                                    hdr != null ? hdr.bytes() : new byte[0])));
                    break;
                }
                case CC_READ_CURRENT_JOB: {
                    Header hdr;
                    int started;
                    synchronized (PrinterStandIn.this) {
                        hdr = job;
                        started = jobStart;
                    }
                    send(packet(START_CUBI_CONTROL, cmd, FLAG_JOB, hdr != null ? started : 0, 0,
                            hdr != null ? ERR_SUCCESS : ERR_DATA,
                            hdr != null ? ext(new byte[]{1}, hdr.bytes()) : new byte[]{0}));
                    break;
                }
                default:
                    break;
            }
        }

        /** Sub-folders as dir entries, then files as file entries; an empty pass is one marker. */
        private void listFolder(int memory, int p2, File folder) throws IOException {
            File[] all = folder != null ? folder.listFiles() : null;
            List<File> dirs = new ArrayList<>(), plain = new ArrayList<>();
            if (all != null) {
                Arrays.sort(all);
                for (File f : all)
                    (f.isDirectory() ? dirs : plain).add(f);
            }
            int err = all != null ? ERR_SUCCESS : ERR_DATA;
            if (dirs.isEmpty())
                send(packet(START_CUBI_CONTROL, CC_READ_FILE_LIST, FLAG_DIR, memory, p2, err, ext(0, 0, "")));
            for (int i = 0; i < dirs.size(); i++)
                send(packet(START_CUBI_CONTROL, CC_READ_FILE_LIST, FLAG_DIR, memory, p2, err,
                        ext(i + 1, dirs.size(), dirs.get(i).getName())));
            if (plain.isEmpty())
                send(packet(START_CUBI_CONTROL, CC_READ_FILE_LIST, FLAG_FILE, memory, p2, err, ext(0, 0, "", new byte[]{0})));
            for (int i = 0; i < plain.size(); i++)
                send(packet(START_CUBI_CONTROL, CC_READ_FILE_LIST, FLAG_FILE, memory, p2, err,
                        ext(i + 1, plain.size(), plain.get(i).getName(), new byte[]{0})));
        }
    }

    /** ip[4] mac[6] str nickname, str host, u16 device, u8 major, u8 sub, u8 minor; the MAC is 02:00 + the IP. */
    private byte[] probeReply() {
        byte[] ip = address.getAddress();
        byte[] mac = {2, 0, ip[0], ip[1], ip[2], ip[3]};
        byte[] tail = {0, 0, VERSION_MAJOR, VERSION_SUB, VERSION_MINOR};
        return ext(ip, mac, nickname, host, tail);
    }

    /** The file for a memory (0 internal, 1 external) and a path, or null for ".." or another memory. */
    File resolve(int memory, String path) {
        if (memory != 0 && memory != 1)
            return null;
        File f = new File(files, memory == 0 ? "internal" : "external");
        for (String part : path.split("/")) {
            if (part.equals(".."))
                return null;
            if (!part.isEmpty() && !part.equals("."))
                f = new File(f, part);
        }
        return f;
    }

    // ---- the print ----

    private synchronized boolean startPrint(File file) {
        if (state != IDLE && state != COMPLETED && state != STOP_END)
            return false;
        Header hdr = file != null ? readHeader(file) : null;
        if (hdr == null)
            return false;
        job = hdr;
        jobStart = (int) (System.currentTimeMillis() / 1000);
        elapsedMs = 0;
        target[0] = hdr.temperatureExt1;
        target[1] = hdr.temperatureExt2;
        target[2] = hdr.temperatureBed;
        target[3] = hdr.temperatureChamber;
        state = HEAT_ALL;
        return true;
    }

    /** Pause, resume and stop go by the command code. */
    private synchronized boolean control(int cmd) {
        if (cmd == CC_CONTROL_PAUSE && (state == HEAT_ALL || state == PRINTING || state == RESUME))
            state = PAUSE_START;
        else if (cmd == CC_CONTROL_RESUME && state == PAUSE_END)
            state = RESUME;
        else if (cmd == CC_CONTROL_STOP && job != null && state != COMPLETED && state != STOP_START)
            state = STOP_START;
        else
            return false;
        return true;
    }

    /** Sends every session the state as it is, then moves the print on by one tick. */
    private synchronized void tick() {
        byte[] monitor = packet(START_CUBI_CONTROL, CMD_MONITOR, FLAG_MONITORING, 0, 0, 0, monitorBody());
        for (Connection c : connections) {
            if (!c.session)
                continue;
            try {
                c.send(monitor);
            } catch (IOException e) {
                c.close();
            }
        }
        boolean heated = true;
        for (int i = 0; i < 4; i++) {
            float goal = target[i] > 0 ? target[i] : AMBIENT;
            // Each tick moves every temperature at most 25 degrees toward its goal, and ticks come
            // twice a second. A bed target of 60 starting from 25 is therefore reached in two
            // ticks (50, then 60), far faster than real heaters warm up.
            temp[i] += Math.max(-HEAT_STEP, Math.min(HEAT_STEP, goal - temp[i]));
            heated &= Math.abs(goal - temp[i]) <= 2;
        }
        switch (state) {
            case HEAT_ALL:
            case RESUME:
                state = heated ? PRINTING : HEAT_ALL;
                break;
            case PRINTING:
                // Nothing here moves or reads the G-code during a print. Progress, layer and
                // material use are only elapsed ticks measured against the header's estimate time,
                // whereas a real printer's progress follows the commands it executes.
                elapsedMs += TICK_MS;
                if (elapsedMs >= job.estimateTime * 1000L) {
                    elapsedMs = job.estimateTime * 1000L;
                    state = COMPLETED;
                    Arrays.fill(target, 0);
                }
                break;
            case PAUSE_START:
                // A pause ends on the very next tick, as does a stop in STOP_START, which also
                // clears the job and the heater targets. A real printer first has to finish its
                // current move.
                state = PAUSE_END;
                break;
            case STOP_START:
                state = STOP_END;
                job = null;
                Arrays.fill(target, 0);
                break;
            default:
                break;
        }
    }

    /** The 76-byte body that CubiMonitorPacket parses. */
    private byte[] monitorBody() {
        ByteBuffer b = ByteBuffer.allocate(76).order(ByteOrder.LITTLE_ENDIAN);
        int layers = job != null ? job.layerCount : 0;
        int total = job != null ? job.estimateTime : 0;
        int layer = total > 0 ? (int) (layers * (elapsedMs / 1000) / total) : 0;
        float progress = total > 0 ? elapsedMs / 1000f / total : 0;
        b.put((byte) state).position(4);
        for (float t : temp)
            b.putShort((short) Math.round(t));
        for (float t : target)
            b.putShort((short) Math.round(t));
        b.putFloat(layer * LAYER_HEIGHT).putInt(layer).putInt(layers);
        b.putInt((int) (elapsedMs / 1000)).putInt(total);
        b.position(56);
        b.putShort((short) material[0]).putShort((short) material[1]);
        b.putFloat(job != null ? job.materialCost1 * progress : 0).putFloat(job != null ? job.materialCost2 * progress : 0);
        b.position(72);
        b.put((byte) Math.round(AMBIENT)).put((byte) Math.round(AMBIENT));
        return b.array();
    }

    // ---- the G-code header ----

    static class Header {
        String engineVersion = "", modelName, swVersion = "HFH " + VERSION_MAJOR + "." + VERSION_SUB + "." + VERSION_MINOR,
                creationTime, hostVersion = "", material1 = "", material2 = "";
        int thumbWidth, thumbHeight, thumbFormat, estimateTime, layerCount;
        float materialCost1, materialCost2, temperatureExt1, temperatureExt2, temperatureBed, temperatureChamber;
        byte[] thumb = new byte[0];

        /** The ghdr of CubiCore.c. */
        byte[] bytes() {
            return ext(engineVersion, modelName, swVersion, creationTime, hostVersion, thumbWidth, thumbHeight,
                    thumbFormat, thumb.length, material1, material2, estimateTime, materialCost1, materialCost2,
                    temperatureExt1, temperatureExt2, temperatureBed, temperatureChamber, layerCount, thumb.length, thumb);
        }
    }

    private static final Pattern COMMENT = Pattern.compile("^;\\s*(\\w+)\\s*:\\s*(.*?)\\s*$");
    private static final Pattern TEMPERATURE = Pattern.compile("^M(104|109|140|141|190|191)\\b(?=.*\\bS([\\d.]+))(?:.*\\bT(\\d))?");

    /**
     * The header of a printable file, or null. ";Field:value" lines set the field of that name.
     * Otherwise: ModelName is the name without extension, CreationTime the file's time, LayerCount
     * the count of ";LAYER:" lines, EstiimateTime ";TIME:" or one second per G0/G1 move, the
     * temperatures the first M104/M109 (T0, T1), M140/M190 and M141/M191 S values. A sibling
     * NAME.png is the thumbnail.
     */
    static Header readHeader(File file) {
        if (!file.isFile())
            return null;
        Map<String, String> fields = new HashMap<>();
        Header h = new Header();
        int layers = 0, moves = 0, commands = 0;
        float[] temps = new float[4];
        try (BufferedReader in = new BufferedReader(new FileReader(file, StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                Matcher c = COMMENT.matcher(line);
                if (c.matches()) {
                    fields.putIfAbsent(c.group(1), c.group(2));
                    if (c.group(1).equals("LAYER"))
                        layers++;
                    continue;
                }
                if (line.startsWith("G") || line.startsWith("M"))
                    commands++;
                if (line.startsWith("G0 ") || line.startsWith("G1 "))
                    moves++;
                Matcher t = TEMPERATURE.matcher(line);
                if (t.find()) {
                    int code = Integer.parseInt(t.group(1));
                    int slot = code == 140 || code == 190 ? 2 : code == 141 || code == 191 ? 3
                            : "1".equals(t.group(3)) ? 1 : 0;
                    if (temps[slot] == 0)
                        temps[slot] = Float.parseFloat(t.group(2));
                }
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
        if (commands == 0)
            return null;
        String base = file.getName().replaceFirst("\\.[^.]*$", "");
        h.engineVersion = fields.getOrDefault("EngineVersion", h.engineVersion);
        h.modelName = fields.getOrDefault("ModelName", base);
        h.swVersion = fields.getOrDefault("SWVersion", h.swVersion);
        h.creationTime = fields.getOrDefault("CreationTime",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(file.lastModified())));
        h.hostVersion = fields.getOrDefault("HostVersion", h.hostVersion);
        h.material1 = fields.getOrDefault("Material1", h.material1);
        h.material2 = fields.getOrDefault("Material2", h.material2);
        h.estimateTime = Math.max(1, number(fields, "EstiimateTime", number(fields, "TIME", moves)).intValue());
        h.layerCount = number(fields, "LayerCount", layers).intValue();
        h.materialCost1 = number(fields, "MaterialCost1", 0).floatValue();
        h.materialCost2 = number(fields, "MaterialCost2", 0).floatValue();
        h.temperatureExt1 = number(fields, "TemperatureExt1", temps[0]).floatValue();
        h.temperatureExt2 = number(fields, "TemperatureExt2", temps[1]).floatValue();
        h.temperatureBed = number(fields, "TemperatureBed", temps[2]).floatValue();
        h.temperatureChamber = number(fields, "TemperatureChamber", temps[3]).floatValue();
        File png = new File(file.getParentFile(), base + ".png");
        try {
            if (png.isFile()) {
                h.thumb = Files.readAllBytes(png.toPath());
                ByteBuffer ihdr = ByteBuffer.wrap(h.thumb);
                h.thumbWidth = ihdr.getInt(16);
                h.thumbHeight = ihdr.getInt(20);
                h.thumbFormat = THUMB_PNG;
            }
        } catch (IOException | IndexOutOfBoundsException e) {
            h.thumb = new byte[0];
        }
        return h;
    }

    private static Number number(Map<String, String> fields, String key, Number otherwise) {
        try {
            return fields.containsKey(key) ? Float.valueOf(fields.get(key)) : otherwise;
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
