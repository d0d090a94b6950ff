/*
 * Runs a file receiver that takes one connection at a time. initView shows the address and QR
 * code, creates an unbound ServerSocket and starts a background thread whose listen loop binds it
 * and accepts. receive reads each accepted socket to its end before the next accept, and it turns
 * every file into a row updated through show on the UI thread. onDestroy closes both sockets,
 * which ends the blocking calls and so the thread.
 */
package tool.osadiw.rule.activty;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.uhhiu.osszq.hi.R;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

import tool.osadiw.rule.App;
import tool.osadiw.rule.ad.AdActivity;
import tool.osadiw.rule.entity.event.ReceiveFileEvent;
import tool.osadiw.rule.transfer.NetworkInfoHelper;
import tool.osadiw.rule.transfer.TransferState;

/**
 * Receive screen: shows this device's IP as text and QR code and listens on PORT. A sender sends,
 * for each file, its name (UTF), length (long) and bytes, then closes; each file is saved under
 * App.getDirPath() and shown as a row with its state.
 */
public class WaitingConnectionActivity extends AdActivity {

    /**
     * Port the listener binds on all local addresses; a sender has to connect to this same number.
     */
    public static final int PORT = 18688;

    private ServerSocket server;

    /**
     * volatile because the listening thread writes it and onDestroy on the UI thread reads it,
     * closing it to break a transfer in progress.
     */
    private volatile Socket client;

    private LinearLayout files;

    /**
     * Rows made so far; counted on the listening thread.
     */
    private int rows;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_waiting_connection;
    }

    @Override
    protected void initView() {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle("接收文件");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        files = findViewById(R.id.ll_files);
        String ip = NetworkInfoHelper.getIpAddress(this);
        TextView tvIp = findViewById(R.id.tv_ip);
        if (ip == null || ip.isEmpty()) {
            tvIp.setText("未连接网络");
        } else {
            tvIp.setText("本机IP：" + ip);
            ((ImageView) findViewById(R.id.iv_qr)).setImageBitmap(qrCode(ip, 480));
        }
        // Only created here; binding and accepting block, so they happen in listen on the new
        // thread.
        try {
            server = new ServerSocket();
        } catch (IOException e) {
            showToast("无法接收：" + e.getMessage());
            return;
        }
        new Thread(this::listen).start();
    }

    /**
     * Draws each module of the QR matrix as one pixel in row-major order: with size 480 that is
     * 230,400 ints, and the module at column x, row y lands at y * 480 + x. An encoding failure
     * comes back as an unchecked IllegalArgumentException.
     */
    public static Bitmap qrCode(String text, int size) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private void listen() {
        try {
            // Reuse has to be switched on before bind to take effect; it lets the port be bound
            // again while an earlier connection on it still lingers.
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress(PORT));
            while (true) {
                // receive runs on this same thread, so the next accept happens only after the
                // current sender has closed.
                client = server.accept();
                receive(client);
            }
        } catch (IOException e) {
            // Closed on leaving the screen, or the port could not be had.
            if (!server.isClosed()) {
                runOnUiThread(() -> showToast("无法接收：" + e.getMessage()));
            }
        }
    }

    private void receive(Socket socket) {
        // receiveState stays 1 while a connection is read and goes back to 0 in the finally below,
        // whatever the outcome.
        TransferState.receiveState = 1;
        String name = "";
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()))) {
            while (true) {
                try {
                    // A clean end of stream between files is the normal finish; an end inside the
                    // length or the bytes is thrown on and shown as a failure.
                    name = in.readUTF();
                } catch (EOFException end) {
                    break;
                }
                long left = in.readLong();
                // The same row index is shown twice, first as in progress and then with the
                // outcome, and rows advances only with the second call.
                show(rows, new ReceiveFileEvent(name + "  接收中"));
                // Only the last path element of the sent name is kept, so the file is created
                // directly in the app directory; a file already there with that name is
                // overwritten.
                File file = new File(App.getContext().getDirPath(), new File(name).getName());
                try (OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    while (left > 0) {
                        // Reading no more than the bytes left stops at this file's end and leaves
                        // the next header in the stream: for 10,000 bytes this reads up to 8192,
                        // then up to 1808. The cast cannot overflow because the minimum is at most
                        // 8192.
                        int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                        if (n < 0) {
                            throw new EOFException();
                        }
                        out.write(buffer, 0, n);
                        left -= n;
                    }
                }
                show(rows++, new ReceiveFileEvent(name + "  接收成功"));
                // Cleared so that an error after this point does not mark the finished file as
                // failed.
                name = "";
            }
        } catch (IOException e) {
            if (!name.isEmpty()) {
                show(rows++, new ReceiveFileEvent(name + "  接收失败"));
            }
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            TransferState.receiveState = 0;
        }
    }

    /**
     * Shows the event on row index, adding the row if it is new.
     */
    private void show(int index, ReceiveFileEvent event) {
        // Views are touched here on the UI thread because show is called from the listening
        // thread; posts run in order, so a new index equals the child count when it arrives and
        // one row is appended.
        runOnUiThread(() -> {
            if (index >= files.getChildCount()) {
                TextView row = new TextView(this);
                row.setPadding(32, 24, 32, 24);
                row.setTextSize(15);
                files.addView(row);
            }
            ((TextView) files.getChildAt(index)).setText(event.getInfo());
        });
    }

    @Override
    protected void onDestroy() {
        try {
            if (server != null) {
                // Closing the server makes the blocking accept throw, which ends listen; the
                // isClosed check there keeps that from showing an error toast.
                server.close();
            }
            if (client != null) {
                client.close();
            }
        } catch (IOException ignored) {
        }
        super.onDestroy();
    }
}
