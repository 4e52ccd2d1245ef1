#!/bin/bash
# Finds the source files that do not compile (to a fixed point), writes them into the
# pom's maven-compiler-plugin <excludes> and the README's list with the first error of each.
# Run after `mvn generate-sources` (it needs target/aar-classes, the unpacked AARs, and the R files).
set -e
cd "$(dirname "$0")/.."
mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
CP=$(cat target/cp.txt):target/aar-classes
t=target/excl; rm -rf $t; mkdir -p $t
find src/main/java stubs target/generated-sources/r -name '*.java' 2>/dev/null | sort > $t/all
: > $t/bad; : > $t/why
for i in $(seq 1 40); do
  grep -vxF -f $t/bad $t/all > $t/inc || true
  javac -J-Xmx3g -d $t/out -cp "$CP" -proc:none -nowarn -implicit:none -encoding UTF-8 -Xmaxerrs 1000000 \
    -XDshould-stop.ifError=FLOW -XDshould-stop.ifNoError=FLOW @$t/inc > $t/err 2>&1 || true
  python3 - $t/err $t/why <<'PY'
import sys,re
seen=set(l.split('\t')[0] for l in open(sys.argv[2]))
out=open(sys.argv[2],'a'); lines=open(sys.argv[1]).read().splitlines()
for k,l in enumerate(lines):
    m=re.match(r'^(\S+\.java):\d+: error: (.*)',l)
    if m and m.group(1) not in seen:
        why=m.group(2)
        if why.startswith('cannot find symbol'):
            for s in lines[k+1:k+5]:
                s=s.strip()
                if s.startswith('symbol:'): why='cannot find '+s[7:].strip(); break
        seen.add(m.group(1)); out.write(m.group(1)+'\t'+why+'\n')
PY
  cut -f1 $t/why | sort -u > $t/bad.new
  if cmp -s $t/bad $t/bad.new; then break; fi
  mv $t/bad.new $t/bad
done
python3 - <<'PY'
import re
why=dict(l.rstrip('\n').split('\t',1) for l in open('target/excl/why'))
pats={}
for p,w in why.items():
    for root in ('src/main/java/','stubs/'):
        if p.startswith(root): pats[p[len(root):]]=w
pom=open('pom.xml').read()
block='<excludes><!-- source files that do not compile; build/excludes.sh writes this list -->\n'+''.join('        <exclude>%s</exclude>\n'%x for x in sorted(pats))+'      </excludes>'
pom=re.sub(r'<excludes>.*?</excludes>',lambda m:block,pom,flags=re.S)
open('pom.xml','w').write(pom)
rd=open('README.md').read()
lst='<!-- excluded:start -->\n%d files. Each is named with the first error javac gives for it (a missing class or member, or a file that needs one):\n\n'%len(pats)+''.join('- `%s`: %s\n'%(x,pats[x].replace('`',"'")) for x in sorted(pats))+'<!-- excluded:end -->'
rd=re.sub(r'<!-- excluded:start -->.*?<!-- excluded:end -->',lambda m:lst,rd,flags=re.S)
open('README.md','w').write(rd)
print(len(pats),'files excluded')
PY
