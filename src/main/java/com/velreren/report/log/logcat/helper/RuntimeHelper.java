/*
 * Starts logcat as a child process in threadtime format and returns a buffered reader over its
 * output. When a launch yields no first line, it moves on to the next of three styles: an argument
 * array, then one joined command string, then the command written into a su shell. The static
 * process field holds the most recently started process; stopLogcat destroys it, kills it by pid
 * if destroy does not end it, and clears the field. Also detects whether the monkey test tool is
 * running, and can copy a logcat run straight into an output stream.
 */
package com.velreren.report.log.logcat.helper;

import android.app.ActivityManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.velreren.report.utils.LogFileUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RuntimeHelper {
    /**
     * Every launch path and stopLogcat share this field, so starting a new logcat replaces the
     * reference to an earlier process without stopping that process; callers must stop the earlier
     * one first if they want it ended.
     */
    private static Process process;

    public static Process getProcess() {
        return process;
    }

    public static List<String> getLogcatArgs() {
        // Returns a fresh mutable list so callers can append further logcat options before passing
        // it to execLogcat or readLogcatTo.
        return new ArrayList<String>(Arrays.asList("logcat","-v", "threadtime"));
    }

    public static BufferedReader openLogcatReader() throws IOException {
        return execLogcat(getLogcatArgs());
    }

    public static BufferedReader execLogcat(List<String> args) throws IOException {
        Log.i("LogRecord/RuntimeHelper","args = "+args);
        process = Runtime.getRuntime().exec(toArray(args, String.class));

        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 8192);

        // If nothing to read then try again with a different option
        if (bufferedReader.readLine() == null) {
            // The readLine probe consumes the first output line, so a reader that passes it starts
            // at the second line. On end of stream the empty process is stopped before the next
            // launch style is tried.
            stopLogcat();
            // Try again with the arguments joined into a single command line
            bufferedReader = execJoinedArgs(args);
        }
        return bufferedReader;
    }

    private static BufferedReader execJoinedArgs(List<String> args) throws IOException {
        process = Runtime.getRuntime().exec(TextUtils.join(" ", args));
        PrintStream printStream = null;
        try {
            printStream = new PrintStream(new BufferedOutputStream(process.getOutputStream(),
            	8192));

            // Flushing and closing stdin without writing anything gives the joined-command process
            // end of input before its output is read.
            printStream.flush();
        } finally {
            if (printStream != null) {
                printStream.close();
            }
        }
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()),
                8192);
        // If nothing to read then try again with a different option
        if (bufferedReader.readLine() == null) {
            // Still no output, so this process is stopped and su is the last fallback; whatever su
            // produces is returned without a further check.
            stopLogcat();
            // EOS: Try again with su (may trigger superuser)
            bufferedReader = execViaSu(args);
        }
        return bufferedReader;
    }

    private static BufferedReader execViaSu(List<String> args) throws IOException {
        process = Runtime.getRuntime().exec("su");
        PrintStream printStream = null;
        try {
            printStream = new PrintStream(new BufferedOutputStream(process.getOutputStream(),
                8192));
            // The su shell receives the whole logcat command as one line, e.g. "logcat -v
            // threadtime", and closing the stream afterwards ends the shell's input.
            printStream.println(TextUtils.join(" ", args));
            printStream.flush();
        } finally {
            if (printStream != null) {
                printStream.close();
            }
        }
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()),
                8192);
        return bufferedReader;
    }

    /**
     * Builds a typed array by reflection because a generic T[] can't be created directly, and
     * Runtime.exec needs a String[].
     */
    private static <T> T[] toArray(List<T> list, Class<T> clss) {
        @SuppressWarnings("unchecked")
        T[] array = (T[]) Array.newInstance(clss, list.size());
        for (int i = 0; i < list.size(); i++) {
            array[i] = list.get(i);
        }
        return array;
    }

  private static void killProcess(Process proc) {
      if (proc != null) {
          // A pid of 0 means parsing failed, and then nothing is killed.
          int pid = getPid(proc);
          if (pid != 0) {
              try {
                  android.os.Process.killProcess(pid);
              }catch (Exception e1) {
                  try {
                      // Falls back to destroy only when killing by pid throws.
                      proc.destroy();
                  } catch (Exception e) {
                      e.printStackTrace();
                  }
              }
          }
      }
  }

    // Parses the pid out of the process' toString(), e.g. "Process[pid=1234]"
    private static int getPid(Process loggerProcess) {
      String procString = loggerProcess.toString();
      int pid = 0;
      // Takes the text between the first '=' and the first ']', so "Process[pid=1234]" gives 1234.
      // Any other shape throws inside the try and leaves pid at 0.
      try { pid = Integer.parseInt(procString.substring(procString.indexOf("=") + 1, procString.indexOf("]"))); }
      catch (Exception e) {}
      return pid;
  }

  private static void destroyProcess(Process proc) {
	try {
		proc.destroy();
        // exitValue throws while the process is still alive, which sends control to killProcess.
        proc.exitValue();
    }catch (Exception e1) {
        killProcess(proc);
    }
  }

    public static void stopLogcat() {
        try {
            process.destroy();
            // Same check as destroyProcess. On any exception, including a null field, the pid kill
            // is tried, and the field is cleared whatever happens.
            process.exitValue();
        }catch (Exception e) {
            killProcess(process);
        } finally {
            process = null;
        }
    }

    private static String findMonkeyProcess() throws IOException {
        // lets check for monkey's existence differently with ps command
        String monkeyProcessInfo = null;
        final String monkeyKeyword = "com.android.commands.monkey";
        Log.i("LogRecord/RuntimeHelper","Here go into Monkey check");
        Log.i("LogRecord/RuntimeHelper","ps | grep -c \"com.android.commands.monkey\"");
        Process monkeyFindProcess = Runtime.getRuntime().exec("ps");
        BufferedReader reader = new BufferedReader(new InputStreamReader(monkeyFindProcess.getInputStream()), 8192);
        Log.i("LogRecord/RuntimeHelper","reader = "+reader.toString());
        try {
            String line;
            // Keeps the first ps line that contains the monkey package name; the result stays null
            // when no line does.
            while ((line = reader.readLine()) != null) {
                if (line.contains(monkeyKeyword)) {
                    monkeyProcessInfo = line;
                    break;
                }
            }
        }
        catch (IOException ex) {
            Log.v("LogRecord/RuntimeHelper", "monkey unexpected exception " + ex.getMessage());
        }
        finally {
            // The ps process is ended and its reader closed even when reading fails.
            destroyProcess(monkeyFindProcess);
            Log.v("LogRecord/RuntimeHelper", "destroyed monkey process");
            try { reader.close(); }
            catch (IOException ex) { Log.v("LogRecord/RuntimeHelper", "unexpected exception", ex); }
        }
        return monkeyProcessInfo;
    }

    public static boolean isMonkeyRunning() {
        boolean isMonkeyRunning;
        // From FROYO on, the framework's answer is used; older versions scan the ps output
        // instead.
        if (BuildVersion.getSdkInt() >= Build.VERSION_CODES.FROYO) {
            isMonkeyRunning = ActivityManager.isUserAMonkey();
        } else {
            isMonkeyRunning = isMonkeyRunningLegacy();
        }
        return isMonkeyRunning;
    }

    private static boolean isMonkeyRunningLegacy() {
        boolean isMonkeyRunning = false;
        try {
            String monkeyProcessInfo = findMonkeyProcess();
            if (monkeyProcessInfo != null) {
                Log.v("LogRecord/RuntimeHelper", "monkeyProcessInfo = " + monkeyProcessInfo);
                isMonkeyRunning = true;
            }
        } catch (IOException e) {
            // An IOException while running ps counts as monkey not running.
            e.printStackTrace();
        }
        return isMonkeyRunning;
    }

    public static void readLogcatTo(List<String> args, OutputStream out) throws IOException {
        Log.i("LogRecord/RuntimeHelper","args = "+args);
        process = Runtime.getRuntime().exec(toArray(args, String.class));
        try {
            // Blocks until logcat's output ends or copying fails; the finally block then stops the
            // process and clears the shared field.
            LogFileUtils.copyStream(process.getInputStream(), out);
        } finally {
            if (process != null ) stopLogcat();
        }
    }
}
