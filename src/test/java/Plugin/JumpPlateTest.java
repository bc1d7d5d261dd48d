/*
 * Drives the jump-plate plugin through the stub server's text commands and checks the velocity
 * printed when bob steps on the plate at 0 1 0, which sits above an iron block and faces stone at
 * 5 2 0 or 5 2 5. Each result is read back from the captured standard output.
 */
package Plugin;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class JumpPlateTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Bukkit server;

	@Before
	public void start() throws Exception {
		System.setOut(new PrintStream(out));
		server = new Bukkit(folder.getRoot());
		run("block 0 0 0 IRON_BLOCK", "block 0 1 0 STONE_PLATE", "block 5 2 0 STONE",
				"block 5 2 5 STONE", "player bob 0 1 0 1 0 0");
	}

	private String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines) {
			server.perform(line.split(" "));
		}
		return out.toString().trim();
	}

	private String jump(String look) throws Exception {
		// Re-creating bob zeroes his velocity before the step; substring(13) drops the "bob
		// velocity " prefix.
		return run("player bob 0 1 0 " + look, "step bob").substring(13);
	}

	private void config(String line) throws IOException {
		Files.write(new File(folder.getRoot(), "config.yml").toPath(),
				("Distance: 9\nBlock: IRON_BLOCK\nStone_Up: 3\n" + line).getBytes());
	}

	@Test
	public void enable() throws Exception {
		assertTrue(new File(folder.getRoot(), "config.yml").exists());
		config("Stone_Side: 7");
		// A second start builds a fresh server on the same folder, so the plugin enables again and
		// reads the rewritten file.
		start();
		assertEquals("7.0 3.0 0.0", jump("1 0 0"));
	}

	@Test
	public void stonePlate() throws Exception {
		assertEquals("2.0 1.0 2.0", jump("1 0 1"));
		assertEquals("0.0 1.0 0.0", jump("0 -1 0"));
		// No block lies on the +z line from bob's eye, so nothing launches.
		assertEquals("0.0 0.0 0.0", jump("0 0 1"));
		run("block 0 0 0 STONE");
		assertEquals("0.0 0.0 0.0", jump("1 0 0"));
	}

	@Test
	public void woodenPlate() throws Exception {
		run("block 0 1 0 WOOD_PLATE");
		assertEquals("1.5 0.8 0.0", jump("1 0 0"));
		config("Wood: false");
		run("jumpplatereload");
		assertEquals("0.0 0.0 0.0", jump("1 0 0"));
	}

	@Test
	public void fallDamage() throws Exception {
		assertEquals("bob takes fall damage", run("fall bob"));
		jump("1 0 0");
		// substring(25) skips the step's 24-character velocity line and its newline; 99 ticks
		// after that step bob is still protected, and 100 ticks after it he is not.
		assertEquals("bob takes no fall damage",
				run("tick 200", "step bob", "tick 99", "fall bob").substring(25));
		assertEquals("bob takes fall damage", run("tick 1", "fall bob"));
	}

	@Test
	public void reload() throws Exception {
		config("Stone_Side: 7");
		// bob was created with no permission words after his six numbers.
		assertEquals("[bob] No permission.", run("as bob jumpplatereload"));
		assertEquals("2.0 1.0 0.0", jump("1 0 0"));
		assertEquals("[console] Config reloaded.", run("jumpplatereload"));
		assertEquals("7.0 3.0 0.0", jump("1 0 0"));
	}
}
