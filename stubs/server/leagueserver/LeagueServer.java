/*
 * Stand-in for the league server: a plain socket.io server on this machine that pairs waiting
 * players (or gives one the bot), sends both the same questions from stubs/questions.txt, relays
 * answers, and keeps users' scores and answer counts in memory.
 */
package leagueserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.Transport;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class LeagueServer {
	private static final int QUESTION_COUNT = 5;
	private final SocketIOServer mServer;
	private final List<String> mQuestions;
	private final Map<String, User> mUsers = new LinkedHashMap<>();
	private final Map<UUID, String> mNames = new HashMap<>();
	private final Map<UUID, SocketIOClient> mOpponents = new HashMap<>();
	private SocketIOClient mWaiting;

	private static class User {
		int score, right, wrong;
	}

	/** Listens on the port of url, such as the setting chat.server.url. */
	public LeagueServer(String url) throws IOException {
		mQuestions = Files.readAllLines(Paths.get("stubs/questions.txt"));
		mQuestions.removeIf(String::isEmpty);
		Configuration config = new Configuration();
		config.setHostname("localhost");
		config.setPort(URI.create(url).getPort());
		config.setWorkerThreads(1);
		config.getSocketConfig().setReuseAddress(true);
		config.setTransports(Transport.POLLING); // no upgrade, during which the 0.6.0 client was seen to lose events
		mServer = new SocketIOServer(config);
		mServer.addEventListener("add user", String.class, (client, name, ack) -> addUser(client, name));
		mServer.addEventListener("new message", String.class, (client, answer, ack) -> {
			SocketIOClient opponent = mOpponents.get(client.getSessionId());
			if (opponent != null)
				opponent.sendEvent("new message", message(name(client), answer));
		});
		mServer.addEventListener("score board", String.class, (client, none, ack) -> {
			List<Map.Entry<String, User>> board = new ArrayList<>(mUsers.entrySet());
			board.sort((one, other) -> other.getValue().score - one.getValue().score);
			for (Map.Entry<String, User> entry : board) {
				Map<String, Object> row = new LinkedHashMap<>();
				row.put("name", entry.getKey());
				row.put("score", entry.getValue().score);
				client.sendEvent("score board", Collections.singletonMap("message", new Gson().toJson(row)));
			}
		});
		mServer.addEventListener("profile", String.class, (client, name, ack) -> {
			User user = user(name);
			Map<String, Object> profile = new LinkedHashMap<>();
			profile.put("name", name);
			profile.put("score", user.score);
			profile.put("right_answers", user.right);
			profile.put("wrong_answers", user.wrong);
			client.sendEvent("profile", Collections.singletonMap("message", profile));
		});
		mServer.addMultiTypeEventListener("new score", (client, args, ack) -> user(args.get(0)).score++,
				String.class, String.class);
		mServer.addMultiTypeEventListener("add question count", (client, args, ack) -> {
			User user = user(args.get(0));
			user.wrong += (Integer) args.get(2);
			user.right += (Integer) args.get(3);
		}, String.class, String.class, Integer.class, Integer.class);
		mServer.addDisconnectListener(client -> {
			if (mWaiting == client)
				mWaiting = null;
			SocketIOClient opponent = mOpponents.remove(client.getSessionId());
			if (opponent != null && mOpponents.remove(opponent.getSessionId()) != null)
				opponent.sendEvent("new message", message(name(client), "enemy_disconnect"));
		});
	}

	public void start() {
		mServer.start();
	}

	public void stop() {
		mServer.stop();
	}

	private void addUser(SocketIOClient client, String name) {
		if ("randombot".equals(name)) {
			if (mWaiting == client) {
				mWaiting = null;
				client.sendEvent("new message", message("bot0109", questions()));
			}
			return;
		}
		mNames.put(client.getSessionId(), name);
		user(name);
		if (mWaiting == null || mWaiting == client || !mWaiting.isChannelOpen()) {
			mWaiting = client;
			return;
		}
		SocketIOClient opponent = mWaiting;
		mWaiting = null;
		mOpponents.put(client.getSessionId(), opponent);
		mOpponents.put(opponent.getSessionId(), client);
		List<String> questions = questions();
		client.sendEvent("new message", message(name(opponent), questions));
		opponent.sendEvent("new message", message(name, questions));
	}

	private User user(String name) {
		return mUsers.computeIfAbsent(name, key -> new User());
	}

	private String name(SocketIOClient client) {
		return mNames.get(client.getSessionId());
	}

	private List<String> questions() {
		List<String> questions = new ArrayList<>(mQuestions);
		Collections.shuffle(questions);
		return questions.subList(0, Math.min(QUESTION_COUNT, questions.size()));
	}

	private static Map<String, Object> message(String username, Object message) {
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("username", username);
		data.put("message", message);
		return data;
	}
}
