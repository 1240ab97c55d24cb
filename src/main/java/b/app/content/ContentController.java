package b.app.content;

/**
 * The content side of the main screen. The app has no content command of its own, so it holds
 * nothing.
 */
public class ContentController {
}
