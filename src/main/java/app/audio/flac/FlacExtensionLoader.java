package app.audio.flac;

import support.Counter;
import support.EventHandler;
import support.ResultListener;
import support.TaskCallback;

import config.ConfigProvider;

// Shared instances, a shared counter and shared blank string arrays.
public final class FlacExtensionLoader implements EventHandler, ResultListener, TaskCallback, ConfigProvider {
    public static final FlacExtensionLoader EMPTY_INSTANCE = new FlacExtensionLoader();
    public static final Counter DEFAULT_COUNTER = new Counter(1);
    public static final FlacExtensionLoader NULL_INSTANCE = new FlacExtensionLoader();
    public static final FlacExtensionLoader ROOT_INSTANCE = new FlacExtensionLoader();
    public static final String[] SINGLE_BLANK_ARRAY = {""};
    public static final String[] FIVE_BLANK_ARRAY = {"", "", "", "", ""};
}
