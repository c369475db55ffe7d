package ch.clx.map.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Environment;

import ch.clx.map.app.AppLifecycleChangedMessage;
import ch.clx.map.app.AppLifecycleEnum;
import ch.clx.map.app.TestMapApplication;
import ch.clx.map.messaging.IMessenger;
import ch.clx.map.service.PluginLocator;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestMapApplication.class)
public class FileServiceTest {

    private final IFileService fileService = PluginLocator.getInstance().resolve(IFileService.class);

    @Test
    public void savedFileIsReadBackDeletedAndThenReadsEmpty() throws Exception {
        byte[] data = "balance".getBytes(StandardCharsets.UTF_8);
        fileService.saveFile("note.txt", data, false);
        fileService.saveFile("note.txt", data, false);

        assertArrayEquals(data, fileService.loadFile("note.txt", false));
        File onDisk = new File(RuntimeEnvironment.getApplication().getFilesDir(), "mapFiles/note.txt");
        assertArrayEquals(data, fileService.loadFile(onDisk.getAbsolutePath(), true));

        assertTrue(fileService.deleteFile("note.txt"));
        assertFalse(fileService.deleteFile("note.txt"));
        assertEquals(0, fileService.loadFile("note.txt", false).length);
    }

    @Test
    public void returningToTheForegroundDeletesOnlyTemporaryFilesOlderThanFiveMinutes() throws Exception {
        File old = fileService.tryCreateTempFile("jpg");
        File recent = fileService.tryCreateTempFile("jpg");
        assertTrue(old.setLastModified(System.currentTimeMillis() - 6 * 60 * 1000));

        PluginLocator.getInstance().resolve(IMessenger.class)
                .send(new AppLifecycleChangedMessage(AppLifecycleEnum.FOREGROUND));

        assertFalse(old.exists());
        assertTrue(recent.exists());
    }

    @Test
    public void mapFileProviderSharesPublicPicturesUnderItsAuthority() {
        // On a device the public pictures lie under the external storage (Robolectric keeps them apart).
        File picture = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/a.jpg");

        Uri uri = MapFileProvider.getUriForFile(RuntimeEnvironment.getApplication(), picture);

        assertEquals("content", uri.getScheme());
        assertEquals(MapFileProvider.getFileAuthority(RuntimeEnvironment.getApplication()), uri.getAuthority());
    }
}
