/*
 * Test helper: starts the stand-in servers of stubs/server once per test JVM, as a child process
 * that ends with the JVM. The JVM finds them through the hosts file and trust store that the
 * surefire argLine names (target/stub-server); tests call start() before the app makes requests.
 */
package ch.slf.whiteriskmobile.standin;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.tools.ToolProvider;

public final class StandInServers {

    private static final String STARTED = "standin.servers.address";

    private StandInServers() {
    }

    /** The loopback address the servers answer on. */
    public static String start() {
        // System properties are shared by all class loaders (Robolectric loads this class once per sandbox)
        Properties jvm = System.getProperties();
        synchronized (jvm) {
            if (jvm.getProperty(STARTED) == null) jvm.setProperty(STARTED, launch());
            return jvm.getProperty(STARTED);
        }
    }

    private static String launch() {
        try {
            Path dir = Path.of("target/stub-server"), classes = dir.resolve("classes"), source = Path.of("stubs/server/StubServer.java");
            Path compiled = classes.resolve("StubServer.class"), log = dir.resolve("server.log");
            if (!Files.exists(compiled) || Files.getLastModifiedTime(compiled).compareTo(Files.getLastModifiedTime(source)) < 0) {
                Files.createDirectories(classes);
                if (ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-d", classes.toString(), source.toString()) != 0)
                    throw new IllegalStateException("stubs/server does not compile");
            }
            Files.deleteIfExists(log);
            String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
            Process server = new ProcessBuilder(java, "-cp", classes.toString(), "StubServer", dir.toString())
                .redirectErrorStream(true).redirectOutput(log.toFile()).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            for (long end = System.currentTimeMillis() + 120_000; System.currentTimeMillis() < end; Thread.sleep(100)) {
                String out = Files.exists(log) ? Files.readString(log) : "";
                Matcher ready = Pattern.compile("(?m)^ready (\\S+)").matcher(out);
                if (ready.find()) return ready.group(1);
                if (!server.isAlive()) throw new IllegalStateException("stand-in servers ended: " + out);
            }
            server.destroy();
            throw new IllegalStateException("stand-in servers did not start in time, see " + new File(log.toString()).getAbsolutePath());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
