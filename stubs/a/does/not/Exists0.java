// Stand-in for a placeholder class of the code-protection packer; only referenced as
// Exists0.class inside branches that never run (Build.VERSION.SDK_INT <= 0).
package a.does.not;

public class Exists0 {
}
